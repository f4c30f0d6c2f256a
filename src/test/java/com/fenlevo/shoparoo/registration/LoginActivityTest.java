/*
 * Walks LoginActivity from the launcher onward. launch() starts SplashActivity, builds
 * LoginActivity from the intent it fires, and lands on the location rationale. answerLocation then
 * moves to the sign-in choices, and emailScreen goes on to the e-mail form. Views are found by
 * their text, or by id within the current fragment. Fragment changes and server answers can arrive
 * later, so each step waits with AppTests.awaitTrue before it asserts. Several tests build unique
 * e-mail addresses from System.nanoTime, so the shared backend sees a new account every run.
 */
package com.fenlevo.shoparoo.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.account.UserAuth;
import com.fenlevo.appbase.activity.SplashActivity;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.charity.ChooseSchoolActivity;
import com.fenlevo.webview.WebViewActivityConfig;
import fenlevo.shoparoo.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** From the launcher through the location question to sign-up, log-in, Facebook, password reset and the legal pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    /** The launcher routes a new install to LoginActivity, which first shows the location question. */
    @Before
    public void launch() {
        AppTests.freshBus();
        session().clear(); // the core graph (and its session) outlives each test's Application
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started intent builds the login screen, so it starts the way
        // the launcher would route a new install.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view under root that shows this text (the buttons bound by android:onClick have no id). */
    private boolean click(View root, int textRes) {
        // Depth-first search: it returns true as soon as a matching TextView's performClick
        // reports a handled click, and false when no view under root matches.
        if (root instanceof TextView && login.getString(textRes).contentEquals(((TextView) root).getText())) return root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (click(((ViewGroup) root).getChildAt(i), textRes)) return true;
        }
        return false;
    }

    /**
     * The search starts from the content container. The assertion fails when no view there shows
     * the text.
     */
    private void click(int textRes) { assertTrue(click(login.findViewById(R.id.content), textRes)); }

    private Fragment current() {
        // Fragment replacements are committed asynchronously, so the pending ones run first and
        // the lookup sees the fragment now on screen.
        login.getSupportFragmentManager().executePendingTransactions();
        return login.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private View view(int id) { return current().getView().findViewById(id); }

    private UserSession session() { return AppTests.component().getUserSession(); }

    /**
     * When no activity was started, getNextStartedActivity yields null and the chained call
     * throws.
     */
    private String next() { return shadowOf(login).getNextStartedActivity().getComponent().getClassName(); }

    /** Next on the rationale asks for the location; either answer leads to the sign-in choices. */
    private void answerLocation(boolean grant) {
        click(R.string.next);
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The first permission requested must be fine location.
        assertEquals(fine, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        if (grant) {
            // A GPS fix with latitude 39.78 is planted as the last known location before the
            // grant. The registration test later reads it back from the school-search intent.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.78);
            fix.setTime(System.currentTimeMillis());
            shadowOf(login.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
            shadowOf(login.getApplication()).grantPermissions(fine);
        }
        // Hands the activity the answer directly, with the request code 200 used here, granted or
        // denied as the test asks.
        login.onRequestPermissionsResult(200, new String[] {fine}, new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Either answer must end on the Facebook fragment, which holds the sign-in choices.
        AppTests.awaitTrue("sign-in choices", () -> current() instanceof FacebookLoginFragment);
    }

    private void emailScreen(int button, String email, String password) {
        // Always grants the location, so the e-mail tests carry the 39.78 fix.
        answerLocation(true);
        click(button);
        AppTests.awaitTrue("e-mail screen", () -> current() instanceof RegisterLoginFragment);
        submit(email, password);
    }

    private void submit(String email, String password) {
        ((EditText) view(R.id.email)).setText(email);
        ((EditText) view(R.id.password)).setText(password);
        // The fragment's next button sends the form; it does not wait for any answer.
        view(R.id.next).performClick();
    }

    @Test
    public void locationRationaleLeadsToSignInChoicesEvenWhenDenied() {
        // A fresh install first shows the rationale fragment under this tag.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("location_rationale_fragment_tag"));
        answerLocation(false);
        assertNotNull(view(R.id.fb_login_delegate));
    }

    @Test
    public void registerWithEmailOpensTheSchoolSearchWithTheLocation() {
        // A unique address makes sign-up create a new account on every run.
        String email = "new" + System.nanoTime() + "@example.com";
        // Signs up with an empty password; the registration is expected to succeed with only the
        // e-mail.
        emailScreen(R.string.sign_up, email, "");
        AppTests.awaitTrue("registered", login::isFinishing);
        assertEquals(email, session().getEmail());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        // The latitude planted in answerLocation must come through in the "location" extra, within
        // 1e-6.
        assertEquals(39.78, next.<Location>getParcelableExtra("location").getLatitude(), 1e-6);
    }

    /** Sign-up with a known e-mail flips to log-in; a wrong password shakes; the right one logs in, then the walkthrough (once). */
    @Test
    public void knownEmailLogsInAfterAWrongPassword() {
        // The member's address is already known, so the form switches to log-in: the password
        // field appears, the button reads "log in" and a toast explains the switch.
        emailScreen(R.string.sign_up, "member@example.com", "");
        AppTests.awaitTrue("switched to log-in", () -> view(R.id.password_layout).getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.log_in), ((TextView) view(R.id.next)).getText().toString());
        assertEquals(login.getString(R.string.login_already_registered), ShadowToast.getTextOfLatestToast());
        // The probe holds the password field; it is registered with the bus only after the wrong
        // password is sent.
        ShakeProbe probe = new ShakeProbe(view(R.id.password));
        submit("member@example.com", "wrong");
        EventBus.getDefault().register(probe); // after the fragment, so it looks right after the fragment's handler ran
        AppTests.awaitTrue("password shaken", () -> probe.shaken);
        assertEquals(login.getString(R.string.server_error_invalid_creds), ShadowToast.getTextOfLatestToast());
        // A wrong password neither ends the screen nor registers the session.
        assertFalse(login.isFinishing() || session().isRegistered());
        submit("member@example.com", "secret1");
        AppTests.awaitTrue("logged in", login::isFinishing);
        // Once logged in, the session holds the charity that the backend gives this member.
        assertEquals("Maple Grove Elementary", session().getCharityName());
        assertEquals(WalkthroughActivity.class.getName(), next());
        // The walkthrough was started once already, so asking again returns false.
        assertFalse(WalkthroughActivity.showIfFirstLaunch(login));
    }

    /** Sees whether the field shakes as the log-in answer is handled (the shake is over once the looper runs on). */
    public static final class ShakeProbe {
        private final View field;
        /**
         * Set by |= so it stays true once any answer event finds an animation on the field; later
         * events cannot reset it.
         */
        boolean shaken;
        ShakeProbe(View field) { this.field = field; }
        /**
         * Checks for a running animation when the answer event arrives, because the shake is gone
         * once the looper runs on.
         */
        @Subscribe public void on(UserAuth.ResponseEvent event) { shaken |= field.getAnimation() != null; }
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        // An empty e-mail on the log-in path shakes only the e-mail field and brings no toast, so
        // no request went out.
        emailScreen(R.string.log_in, "", "secret1");
        assertNotNull(view(R.id.email).getAnimation());
        assertNull(view(R.id.password).getAnimation());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void facebookLogInOfANewAccountOpensTheSchoolSearch() {
        // A unique value in this system property is read during the Facebook click, so the log-in
        // is for a new account; it is cleared after the wait.
        System.setProperty("stub.facebook.token", "fb-" + System.nanoTime());
        // The Facebook path works without a location, so the permission is denied.
        answerLocation(false);
        view(R.id.fb_login_delegate).performClick();
        AppTests.awaitTrue("logged in", login::isFinishing);
        System.clearProperty("stub.facebook.token");
        assertTrue(session().isRegistered());
        assertEquals(ChooseSchoolActivity.class.getName(), next());
    }

    @Test
    public void forgotPasswordMailsANewOneAndRefusesBadInput() {
        String address = "reset" + System.nanoTime() + "@example.com";
        // Registers the address on a fresh bus, then runs launch() again. That clears the session
        // and starts a new login screen for the existing account.
        AppTests.freshBus();
        AppTests.register(address);
        launch();
        emailScreen(R.string.log_in, address, "");
        click(R.string.forgot_password);
        AppTests.awaitTrue("reset screen", () -> current() instanceof ForgotPasswordFragment);
        // The reset screen is prefilled with the address typed on the log-in screen.
        assertEquals(address, ((EditText) view(R.id.email)).getText().toString());
        // "reset@" is refused locally, so there is no answer to wait for and the toast is already
        // there.
        assertEquals(login.getString(R.string.enter_valid_email), sendReset("reset@", false));
        // An address the backend does not know gets the no-account toast; the member's address
        // gets the success toast and a mail.
        assertEquals(login.getString(R.string.login_send_pass_no_account), sendReset("nobody@example.com", true));
        assertEquals(login.getString(R.string.login_send_pass_success), sendReset(address, true));
        assertNotNull(TestBackend.server().lastMail(address));
        // After a successful reset the activity is back on the e-mail form.
        assertTrue(current() instanceof RegisterLoginFragment);
    }

    private String sendReset(String email, boolean answered) {
        // Clears earlier toasts, so the wait below ends only on the toast for this send.
        ShadowToast.reset();
        ((EditText) view(R.id.email)).setText(email);
        view(R.id.next).performClick();
        if (answered) AppTests.awaitTrue("reset answered", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void privacyLinkOpensTheWebPage() {
        answerLocation(false);
        click(R.string.privacy_policy);
        WebViewActivityConfig config = shadowOf(login).getNextStartedActivity().getParcelableExtra("webview_config");
        // The privacy page is opened by a relative path, with the link text as the page title.
        assertEquals("mobile/privacy", config.getUrl());
        assertEquals(login.getString(R.string.privacy_policy), config.getTitle());
    }
}
