/*
 * Checks what the app hands to the Localytics, Firebase Analytics, Crashlytics and Pilgrim
 * classes, which these tests read back through their public static fields. It covers the member
 * identity set at login, which activity is resumed, how push notifications are styled, and when
 * location tracking starts. The class starts the test backend once before its tests, and two of
 * the tests log in through AppTests, so their assertions read the state that login leaves.
 */
package com.fenlevo.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import com.crashlytics.android.Crashlytics;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.foursquare.pilgrim.PilgrimSdk;
import com.localytics.android.Localytics;
import com.localytics.android.PushCampaign;
import fenlevo.shoparoo.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testsupport.AppTests;
import testsupport.TestBackend;

/** What the analytics, push and location stand-ins receive from the app. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    @Test public void logInNamesTheMemberAndScreensReportResumeAndPause() {
        AppTests.logIn("member@example.com", "secret1");
        UserSession session = AppTests.component().getUserSession();
        // The same string id must reach every service: the Localytics customer id, its first
        // custom dimension, the Firebase user id and the Crashlytics identifier are all compared
        // against it.
        String id = String.valueOf(session.getUserId());
        assertEquals(id, Localytics.customerId);
        assertEquals(id, Localytics.customDimensions.get(0));
        assertEquals(session.getSchoolName(), Localytics.profileAttributes.get("School"));
        assertEquals(id, FirebaseAnalytics.getInstance(AppTests.app()).userId);
        assertEquals(id, Crashlytics.userIdentifier);

        // setup() takes the activity through create, start and resume, so Localytics should hold
        // it as the resumed activity; pause() must clear that reference.
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        assertSame(main.get(), Localytics.resumedActivity);
        main.pause();
        assertNull(Localytics.resumedActivity);
    }

    @Test public void pushesShowWithTheAppsIconAndColour() {
        // Calls the messaging listener registered with Localytics directly, with a fresh builder
        // on the sync_updates channel, to check that the builder it returns carries the app's icon
        // and colour.
        Notification push = Localytics.messagingListener.localyticsWillShowPushNotification(
                new NotificationCompat.Builder(AppTests.app(), "sync_updates"), new PushCampaign()).build();
        assertEquals(R.drawable.notification_icon, push.icon);
        assertEquals(ContextCompat.getColor(AppTests.app(), R.color.green), push.color);
    }

    @Test public void locationTrackingStartsAtLogInOnlyWithTheLocationPermission() {
        assertEquals("YOUR_PILGRIM_KEY", PilgrimSdk.settings.consumerKey);
        // Resets the started flag so an earlier login in the same process cannot decide the first
        // assertion; the same credentials then log in twice, once before and once after fine
        // location is granted.
        PilgrimSdk.started = false;
        AppTests.logIn("member@example.com", "secret1");
        assertFalse(PilgrimSdk.started);
        shadowOf(AppTests.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppTests.logIn("member@example.com", "secret1");
        assertTrue(PilgrimSdk.started);
    }
}
