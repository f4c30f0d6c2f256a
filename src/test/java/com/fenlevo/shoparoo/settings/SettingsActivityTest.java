/*
 * Tests the settings screen as opened from the main tabs' menu for a logged-in member.
 * openFromMainTabs clicks the menu item and builds SettingsActivity from the intent this produces.
 * next reads the following activity started. pick answers the reminder's three dialogs in order:
 * prompt, date picker, then time picker, running the looper after each click. The reminder test
 * then checks the alarm, the notification it posts, re-arming after boot and clearing, and the
 * push test checks the stored switch through a second SettingsActivity.
 */
package com.fenlevo.shoparoo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.core.reminder.ReminderManager;
import com.fenlevo.analytics.PushNotificationSwitch;
import com.fenlevo.appbase.activity.SplashActivity;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.receivers.ReminderReceiver;
import com.fenlevo.shoparoo.registration.FirstLastNameActivity;
import com.fenlevo.shoparoo.registration.LoginActivity;
import com.fenlevo.support.ZendeskSupportActivity;
import com.fenlevo.widgets.WeeklyReminderButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.android.Localytics;
import fenlevo.shoparoo.R;
import java.util.Calendar;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The settings screen from the main tabs' menu, the weekly reminder and the push switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    private SettingsActivity settings;

    @Before public void openFromMainTabs() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The menu click only starts an intent, so the screen is built from that intent.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Throws when nothing was started, because the intent is null.
     */
    private String next() { return shadowOf(settings).getNextStartedActivity().getComponent().getClassName(); }

    @Test public void entriesOpenNameGradeSupportAndLogOut() {
        settings.findViewById(R.id.settings_name).performClick();
        assertEquals(FirstLastNameActivity.class.getName(), next());
        settings.findViewById(R.id.settings_support).performClick();
        assertEquals(ZendeskSupportActivity.class.getName(), next());
        settings.findViewById(R.id.settings_grade).performClick();
        // The grade list fills from a request; the null checks cover the time before the list and
        // its adapter exist.
        AppTests.awaitTrue("grades listed", () -> {
            RecyclerView grades = settings.findViewById(R.id.settings_grade_list).findViewById(R.id.grade_list);
            return grades != null && grades.getAdapter() != null && grades.getAdapter().getItemCount() > 0;
        });
        // These event lists keep what earlier tests recorded, so they are emptied and the checks
        // below see only this log-out.
        Localytics.taggedEvents.clear();   // the stand-ins keep earlier tests' events
        FirebaseAnalytics.getInstance(settings).events.clear();
        settings.findViewById(R.id.settings_logout).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Starting the login screen after log-out makes it send a request with no session.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // A request sent without a session gets a 403, which the login screen shows as "session expired".
        for (int i = 0; i < 100; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); java.util.concurrent.locks.LockSupport.parkNanos(20_000_000); }
        assertTrue(settings.isFinishing());
        assertFalse(AppTests.component().getUserSession().isRegistered());
        assertEquals(settings.getString(R.string.settings_logged_out), ShadowToast.getTextOfLatestToast());
        // The release build sends the log-out event to both analytics services.
        assertTrue(Localytics.taggedEvents.contains("Settings.LOGOUT"));
        // Firebase events are stored as pairs, with the event name in first.
        assertTrue(FirebaseAnalytics.getInstance(settings).events.stream().anyMatch(e -> e.first.equals("settings_logout")));
    }

    private static void click(android.view.View button) {
        button.performClick();
        // Runs what the click posted, so the next dialog is already showing when the caller looks
        // for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
    /** Taps the reminder button and answers its prompt, date picker and time picker. */
    private void pick(WeeklyReminderButton button, Calendar at) {
        click(button);
        // The first dialog is a prompt; its positive button opens the date picker.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, the same as the month updateDate expects, so no shift is
        // needed.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test public void reminderIsSetFiresSurvivesARebootAndClears() {
        WeeklyReminderButton button = settings.findViewById(R.id.settings_reminder);
        // Tomorrow at 19:30, always in the future. Seconds and milliseconds keep their current
        // values.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 19);
        at.set(Calendar.MINUTE, 30);
        pick(button, at);
        String when = new ReminderManager(settings).getReminderTime();
        assertEquals(settings.getString(R.string.weekly_reminder_time_set, when), button.getText().toString());

        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Compares whole minutes: the picker sets only hour and minute, so the trigger may differ
        // from at in seconds. For example, 19:30:42 and 19:30:00 both divide to the same minute.
        assertEquals(at.getTimeInMillis() / 60000, alarm.getTriggerAtMs() / 60000);
        // The alarm repeats every 7 days.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // The receiver may post later, so the test waits for the notification under the receiver's
        // id.
        AppTests.awaitTrue("reminder posted", () -> shadowOf(settings.getSystemService(NotificationManager.class)).getNotification(ReminderReceiver.NOTIFICATION_ID) != null);
        Notification reminder = shadowOf(settings.getSystemService(NotificationManager.class)).getNotification(ReminderReceiver.NOTIFICATION_ID);
        assertEquals("weekly_reminder", reminder.getChannelId());
        // Tapping the notification opens the splash screen with the "camera" deep link.
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("camera", tap.getStringExtra(MainTabActivity.EXTRA_DEEP_LINK));

        settings.getSystemService(AlarmManager.class).cancel(alarm.operation); // a reboot drops every alarm
        assertNull(alarms.peekNextScheduledAlarm());
        // The boot broadcast must schedule the alarm again at the same minute.
        settings.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppTests.awaitTrue("alarm armed again", () -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(at.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);

        // Tapping a button whose reminder is set clears it right away, without dialogs.
        button.performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(settings.getString(R.string.weekly_reminder), button.getText().toString());
    }

    @Test public void aTimeAlreadyPastIsRefused() {
        WeeklyReminderButton button = settings.findViewById(R.id.settings_reminder);
        // Midnight today, normally already past when the test runs.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        pick(button, midnight);
        assertEquals(settings.getString(R.string.weekly_reminder_date_picked_error_toast), ShadowToast.getTextOfLatestToast());
        // A refused time stores no reminder.
        assertFalse(new ReminderManager(settings).isReminderSet());
    }

    @Test public void pushSwitchFlipsTheStoredSettingAndThePushStandIn() {
        PushNotificationSwitch push = settings.findViewById(R.id.settings_push);
        assertTrue("log-in turns push on", push.isSelected());
        // Keeps the color of the background's current state while push is on, for comparison after
        // the flip.
        int on = ((GradientDrawable) push.getBackground().getCurrent()).getColor().getDefaultColor();
        push.performClick();
        assertTrue(Localytics.notificationsDisabled);
        assertNotEquals("push on and off look alike", on, ((GradientDrawable) push.getBackground().getCurrent()).getColor().getDefaultColor());
        // A new settings screen shows the stored state, not the first screen's view state.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PushNotificationSwitch shown = again.findViewById(R.id.settings_push);
        assertFalse(shown.isSelected());
        shown.performClick();
        assertFalse(Localytics.notificationsDisabled);
        // Switching on again clears both the library's flag and the stored setting.
        assertFalse(AppTests.component().getAnalytics().isPushDisabled(again));
    }
}
