/*
 * Before each test a member logs in and main tabs are built. Then the fake backend is set to
 * answer with a force upgrade, a maintenance notice or a refused session. A refresh click brings
 * the answer, and refreshUntilDialog polls the shown dialogs until one with the expected title
 * appears. The gates are opened again after each test so the next test starts with a normal
 * server.
 */
package app.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.registration.LoginActivity;
import fenlevo.shoparoo.R;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The server's force-upgrade and maintenance answers and a 403, as the main tabs show them. */
@RunWith(RobolectricTestRunner.class)
public class ServerGatesTest {
    private MainTabActivity main;

    @BeforeClass public static void backend() { TestBackend.server(); }

    /**
     * freshBus comes before building the activity, so the new main tabs register on a bus with no
     * subscribers left from earlier tests.
     */
    @Before public void mainTabs() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /**
     * gates(null, null) turns both answers off for later tests.
     */
    @After public void openGates() { TestBackend.server().gates(null, null); }

    /** Refreshes the home tab and waits for the error dialog with this title. */
    private AlertDialog refreshUntilDialog(int title) {
        // The refresh click makes a request that returns the gate answer.
        main.findViewById(R.id.refresh_button).performClick();
        AlertDialog[] found = new AlertDialog[1];
        AppTests.awaitTrue("dialog " + main.getString(title), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
                // Title views can be missing, as in dialogs that are not AlertDialogs, hence the
                // null check. If several showing dialogs match, the last one found is returned.
                if (d.isShowing() && t != null && t.getText().toString().equals(main.getString(title))) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test public void forceUpgradeShowsADialogOnlyItsStoreButtonCloses() {
        // The first gates argument turns on the force-upgrade answer.
        TestBackend.server().gates("99.0", null);
        AlertDialog upgrade = refreshUntilDialog(R.string.force_upgrade_title);
        // Not cancelable: Back or a tap outside can't close it, so the store button is the only
        // way out.
        assertFalse(shadowOf(upgrade).isCancelable());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before checking its effects.
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent points at this app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(upgrade.isShowing());
    }

    @Test public void maintenanceShowsItsNoticeThenClosesTheApp() {
        // The second argument is the maintenance message, which the dialog must show word for
        // word.
        TestBackend.server().gates(null, "Back at noon.");
        AlertDialog notice = refreshUntilDialog(R.string.maintenance_title);
        assertEquals("Back at noon.", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        // The app stays open until the notice's button is pressed.
        assertFalse(main.isFinishing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test public void aSessionTheServerRefusesLogsOut() throws Exception {
        // Replacing the session key with one the server doesn't know makes the next request get a
        // 403.
        AppTests.component().getUserSession().updateFromJson(new JSONObject().put("session_key", "expired"));
        main.findViewById(R.id.refresh_button).performClick();
        // Logging out finishes the main tabs asynchronously, so the test polls instead of checking
        // right away.
        AppTests.awaitTrue("logged out", main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The session must be cleared, not just left behind by a screen change.
        assertFalse(AppTests.component().getUserSession().isRegistered());
        assertEquals(main.getString(R.string.error_403_toast), ShadowToast.getTextOfLatestToast());
    }
}
