/*
 * Drives the rating prompt with Robolectric. Each test logs a member in, adds app starts through
 * Rater.onAppStart, moves the stored first-use or last-reminder time back through RaterPrefs, and
 * then builds MainTabActivity to see whether the prompt appears. The tests answer the prompt
 * through its dialog buttons. They then check what was stored by opening the main tabs again.
 * Rater's criteria are global, so the strict test puts the default criteria back in its finally
 * block for the tests that run after it.
 */
package com.fenlevo.shoparoo.rater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.fenlevo.shoparoo.MainTabActivity;
import fenlevo.shoparoo.R;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The rating prompt on the main tabs, due 7 days after the first start and from the 4th start on. */
@RunWith(RobolectricTestRunner.class)
public class RaterTest {
    /**
     * Seconds in a day. RaterPrefs times are in seconds, like RatingDialog.nowSeconds, so 7 * DAY
     * is one week.
     */
    private static final int DAY = 24 * 3600;
    private final Context app = AppTests.app();

    @BeforeClass public static void backend() { TestBackend.server(); }

    @Before public void member() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
    }

    /** Opens the main tabs and returns the rating prompt they show, or null. */
    private AlertDialog openMainTabs() {
        // Clears the dialogs recorded by earlier opens, so only this opening's prompt can match.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The prompt's message is formatted with the app label, so the expected text is built the
        // same way before the dialogs are compared.
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A dialog counts only if it is still showing and its message view holds exactly the
            // rater text; any other dialog is passed over.
            if (dialog.isShowing() && message != null && message.getText().toString().equals(app.getString(R.string.rater_message, label))) return (AlertDialog) dialog;
        }
        return null;
    }

    private static void click(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Runs the main-thread work the click posts, so the store start and the stored answer are
        // in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test public void promptShowsWhenDueAndRatingOpensTheStoreOnce() {
        // One start is counted when the application starts up, so three more calls give the four
        // starts the prompt needs.
        assertEquals("the Application counted this start", 1, RaterPrefs.getStartCount(app));
        assertNull(openMainTabs());
        for (int i = 0; i < 3; i++) Rater.onAppStart(app);
        assertNull("4 starts, but the first was today", openMainTabs());
        // With four starts and a first use exactly 7 days back, both conditions hold and the
        // prompt shows.
        RaterPrefs.setFirstUseTime(app, RatingDialog.nowSeconds() - 7 * DAY);
        AlertDialog prompt = openMainTabs();
        assertNotNull(prompt);
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(AppTests.app()).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull("rated: never again", openMainTabs());
    }

    @Test public void remindMeLaterAsksAgainAWeekLaterAndNoThanksNever() {
        for (int i = 0; i < 3; i++) Rater.onAppStart(app);
        RaterPrefs.setFirstUseTime(app, RatingDialog.nowSeconds() - 8 * DAY);
        // The first use is 8 days back, so the prompt shows; "remind me later" then hides it at
        // once.
        click(openMainTabs(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(openMainTabs());
        // A reminder stored 7 days back makes the prompt due again, and "no thanks" is given this
        // time.
        RaterPrefs.setLastReminderTime(app, RatingDialog.nowSeconds() - 7 * DAY);
        click(openMainTabs(), DialogInterface.BUTTON_NEGATIVE);
        // Even a reminder 30 days back brings no prompt after "no thanks".
        RaterPrefs.setLastReminderTime(app, RatingDialog.nowSeconds() - 30 * DAY);
        assertNull(openMainTabs());
    }

    @Test public void strictCriteriaAlsoWaitForTwoUsesOfTheMember() {
        Rater.setCriteria(new StrictRatingCriteria());
        try {
            // A freshly registered address starts with no recorded uses, which the strict criteria
            // look at in addition to the starts and the days.
            AppTests.register("rater" + System.nanoTime() + "@example.com");
            for (int i = 0; i < 3; i++) Rater.onAppStart(app);
            RaterPrefs.setFirstUseTime(app, RatingDialog.nowSeconds() - 10 * DAY);
            // Starts and days both qualify here, so only the usage count of 0 can keep the prompt
            // away.
            assertEquals(0, AppTests.component().getUserSession().getUsageCount());
            assertNull(openMainTabs());
        } finally {
            Rater.setCriteria(new DefaultRatingCriteria());
        }
    }
}
