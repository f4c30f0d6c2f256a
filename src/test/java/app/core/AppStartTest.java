/*
 * Runs the app's startup again inside one Robolectric process to check side effects a server or
 * SDK can see. These are the location-tracking start after sync, the advertising id sent once and
 * then sent with every request, and the install report sent for just one ANDROID_ID. State left by
 * earlier starts (static fields, preferences) stays between calls to start(), which is why each
 * test resets the flags or properties it reads.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import app.account.AdvertisingIdHelper;
import com.fenlevo.network.NetworkParams;
import com.fenlevo.shoparoo.MainTabActivity;
import com.foursquare.pilgrim.PilgrimSdk;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The sync at log-in and app start, the advertising id report, the install report. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Runs TestBackend.server() once before any test of this class, ahead of the first log-in or
     * start.
     */
    @BeforeClass public static void backend() { TestBackend.server(); }

    /** The app starts again in this process, as the manifest's Application does it. */
    private static void start() {
        // Calls onCreate on the same Application object again, so the process's static state and
        // preferences carry over from earlier starts.
        AppTests.app().onCreate();
    }

    @Test public void syncRunsAtLogInAndAtEachStartOfASignedInMember() {
        // Location permission is granted first, because the sync is expected to end by starting
        // location tracking.
        shadowOf(AppTests.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Reset by hand because the flag is static and stays true from any earlier start.
        PilgrimSdk.started = false;
        start();
        // With no member signed in, a start must leave tracking off.
        assertFalse("nobody signed in: no sync", PilgrimSdk.started);
        AppTests.logIn("member@example.com", "secret1");
        assertTrue("the log-in sync ends with location tracking", PilgrimSdk.started);
        // A second start while signed in must set the flag again, so the sync runs on every start
        // and not just after log-in.
        PilgrimSdk.started = false;
        start();
        assertTrue(PilgrimSdk.started);
    }

    @Test public void theAdIdReachesTheServerOnceAndRidesOnEveryRequest() {
        // Sent once per process: an earlier test's main tabs may have used that up.
        ReflectionHelpers.setStaticField(AdvertisingIdHelper.class, "shouldSendAdId", true);
        // nanoTime makes the id unique, so a value left on the server by another test can't make
        // the check pass.
        String first = "ad-" + System.nanoTime();
        System.setProperty("stub.advertising.id", first);
        try {
            AppTests.logIn("friend@example.com", "secret2");
            // Building the main tabs is what triggers sending the ad id.
            Robolectric.buildActivity(MainTabActivity.class).setup();
            AppTests.awaitTrue("ad id on the server", () -> first.equals(TestBackend.server().adId("friend@example.com")));
            // The same id is also expected in the default parameters sent with every request.
            assertEquals(first, NetworkParams.getDefaultParams(AppTests.app()).get("ad_id"));
            // A different id and a second main tabs screen: the server must still hold the first
            // one, since the id is sent only once per process.
            System.setProperty("stub.advertising.id", "ad-again");
            Robolectric.buildActivity(MainTabActivity.class).setup();
            // Waiting for a full request makes sure any second send would already have reached the
            // server before the check below.
            AppTests.apiGet("home"); // a round trip after the second main tabs
            assertEquals(first, TestBackend.server().adId("friend@example.com"));
        } finally {
            // Cleared in finally so later tests don't read a stub id, even when an assertion here
            // fails.
            System.clearProperty("stub.advertising.id");
        }
    }

    @Test public void onlyTheFirstStartAfterInstallIsReported() {
        // Two unique ANDROID_IDs: only the start after the Rater preferences are cleared should be
        // reported, under the id in place at that start.
        String later = "later-" + System.nanoTime(), fresh = "fresh-" + System.nanoTime();
        // The first start runs with the Rater preferences left as they are and must not be
        // reported.
        Settings.Secure.putString(AppTests.app().getContentResolver(), Settings.Secure.ANDROID_ID, later);
        start();
        AppTests.app().getSharedPreferences("Rater", 0).edit().clear().commit(); // as after a new install
        Settings.Secure.putString(AppTests.app().getContentResolver(), Settings.Secure.ANDROID_ID, fresh);
        start();
        // The report arrives asynchronously, so the test polls until the server records the fresh
        // id.
        AppTests.awaitTrue("install reported", () -> TestBackend.server().installed(fresh));
        assertFalse(TestBackend.server().installed(later));
    }
}
