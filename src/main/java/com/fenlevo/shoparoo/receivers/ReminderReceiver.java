/*
 * Handles the weekly reminder broadcast in a single pass. The open intent is taken from the shared
 * camera PushConfig and given that config's extra. It is wrapped in an immutable PendingIntent and
 * posted as a notification under one fixed id.
 */
package com.fenlevo.shoparoo.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.fenlevo.model.PushConfig;
import com.fenlevo.shoparoo.NotificationSetupKt;

import fenlevo.shoparoo.R;

/**
 * The weekly reminder's alarm: posts the reminder on the weekly_reminder channel. Tapping it opens
 * the launcher with the camera deep link of cameraNotification.
 */
public class ReminderReceiver extends BroadcastReceiver {
	/**
	 * A fixed id means a new reminder replaces one still showing, instead of adding a second
	 * notification.
	 */
	public static final int NOTIFICATION_ID = 1000003;

	@Override
	public void onReceive(Context context, Intent intent) {
		PushConfig config = NotificationSetupKt.getCameraNotification();
		// The extra's key and value come from the config's pair. FLAG_ACTIVITY_NEW_TASK lets the
		// activity start from a notification, outside any existing activity task.
		Intent open = config.getIntentProvider().invoke(context)
				.putExtra(config.getExtra().getFirst(), config.getExtra().getSecond())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "weekly_reminder")
				.setSmallIcon(config.getMessageRes())
				.setColor(ContextCompat.getColor(context, config.getPrimaryColor()))
				.setContentTitle(context.getString(R.string.weekly_reminder_notification_title))
				.setContentText(context.getString(R.string.weekly_reminder_notification_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
	}
}
