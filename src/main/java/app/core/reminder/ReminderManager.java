package app.core.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps the weekly reminder's next time in the app's preferences.
 */
public class ReminderManager {
    private static final String KEY_REMINDER_TIME = "weekly_reminder_time";

    private final SharedPreferences prefs;

    public ReminderManager(Context context) {
        prefs = context.getSharedPreferences("weekly_reminder", Context.MODE_PRIVATE);
    }

    public boolean isReminderSet() {
        return prefs.contains(KEY_REMINDER_TIME);
    }

    public void clearReminder() {
        prefs.edit().remove(KEY_REMINDER_TIME).apply();
    }

    /**
     * A time that is not in the future is not accepted and returns false.
     */
    public boolean setReminder(Calendar nextTime) {
        if (!nextTime.after(Calendar.getInstance())) {
            return false;
        }
        prefs.edit().putLong(KEY_REMINDER_TIME, nextTime.getTimeInMillis()).apply();
        return true;
    }

    /**
     * The weekday and time of the reminder, for example "Monday 7:30 PM".
     */
    public String getReminderTime() {
        return new SimpleDateFormat("EEEE h:mm a", Locale.getDefault())
                .format(prefs.getLong(KEY_REMINDER_TIME, 0));
    }
}
