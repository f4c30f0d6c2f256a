package com.fenlevo.shoparoo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.reminder.ReminderManager;

/**
 * Alarms are lost on reboot: on BOOT_COMPLETED the weekly reminder, if set, is armed again.
 */
public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new ReminderManager(context).scheduleAlarm();
	}
	
}
