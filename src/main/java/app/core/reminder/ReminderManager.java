package app.core.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps the weekly reminder's next time in the app's preferences and arms a weekly alarm for it.
 * The alarm broadcasts ACTION_WEEKLY_REMINDER to this app, whose receiver posts the reminder.
 */
public class ReminderManager {
    public static final String ACTION_WEEKLY_REMINDER = "app.core.reminder.WEEKLY_REMINDER";
    private static final String KEY_REMINDER_TIME = "weekly_reminder_time";
    private static final long WEEK = 7 * AlarmManager.INTERVAL_DAY;

    private final Context context;
    private final SharedPreferences prefs;

    public ReminderManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("weekly_reminder", Context.MODE_PRIVATE);
    }

    public boolean isReminderSet() {
        return prefs.contains(KEY_REMINDER_TIME);
    }

    public void clearReminder() {
        prefs.edit().remove(KEY_REMINDER_TIME).apply();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent());
    }

    /**
     * A time that is not in the future is not accepted and returns false.
     */
    public boolean setReminder(Calendar nextTime) {
        if (!nextTime.after(Calendar.getInstance())) {
            return false;
        }
        prefs.edit().putLong(KEY_REMINDER_TIME, nextTime.getTimeInMillis()).apply();
        scheduleAlarm();
        return true;
    }

    /**
     * Arms the alarm, repeating weekly, at the next occurrence of the stored time. Alarms do not
     * survive a reboot, so RebootReceiver calls this again. Nothing happens when no reminder is set.
     */
    public void scheduleAlarm() {
        if (!isReminderSet()) {
            return;
        }
        long time = prefs.getLong(KEY_REMINDER_TIME, 0);
        while (time <= System.currentTimeMillis()) {
            time += WEEK;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, time, WEEK, alarmIntent());
    }

    private PendingIntent alarmIntent() {
        Intent intent = new Intent(ACTION_WEEKLY_REMINDER).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The weekday and time of the reminder, for example "Monday 7:30 PM".
     */
    public String getReminderTime() {
        return new SimpleDateFormat("EEEE h:mm a", Locale.getDefault())
                .format(prefs.getLong(KEY_REMINDER_TIME, 0));
    }
}
