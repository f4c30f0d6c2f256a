/*
 * Drives the IMAP account connection end to end, against the test backend and the local mail
 * server that MailServer runs. Helpers register a member with a mailbox and wait until home data
 * enables the ImapClientScrape experiment, fill and submit the login form, read which fragment is
 * shown, and fetch the backend's IMAP account record as raw JSON. One test follows home's e-mail
 * card through the connect page's Gmail link to a successful connect and a harvested receipt.
 * Another takes a wrong password through the settings screen and its retries, and the last checks
 * that bad input starts no connect.
 */
package com.fenlevo.imap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTests.apiGet;
import static testsupport.AppTests.app;
import static testsupport.AppTests.awaitTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import app.di.AppComponentHolder;
import com.fenlevo.imap.ui.EmailConnectResultFragment;
import com.fenlevo.imap.ui.ImapConnectActivity;
import com.fenlevo.imap.ui.ImapConnectViewModel;
import com.fenlevo.imap.ui.ImapSettingsWebViewActivity;
import com.fenlevo.imap.ui.NeedActionFragment;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.webview.WebViewActivity;
import fenlevo.shoparoo.R;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/**
 * Connecting an e-mail account over IMAP from the e-mail connect page's web hook. Native
 * graphics, so windows count as shown and the login screen's loading animation plays to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImapConnectTest {
    /**
     * Both servers start before any test; MailServer.start also sets the system properties naming
     * the mail server's host and port to the app.
     */
    @BeforeClass
    public static void servers() { TestBackend.server(); MailServer.start(); }

    /** Registers a member, gives it a mailbox and loads home (which carries the experiments), as the app's home screen does. */
    static void member(String email, String mailPassword) {
        AppTests.register(email);
        MailServer.mailbox(email, mailPassword);
        // Fetching home brings the experiment list; the wait blocks until ImapClientScrape is on,
        // since the background harvest depends on that experiment.
        AppTests.component().getWebViewFactory().fetch();
        awaitTrue("experiments", () -> AppComponentHolder.getComponent().getExperimentManager().isExperimentEnabled("ImapClientScrape"));
    }

    /** Waits while the main looper's clock runs on (the loading animation and the retry delays are timed). */
    static void awaitTimed(String what, BooleanSupplier condition) {
        // Each poll first advances the main looper's clock by 200 ms, so timed steps such as the
        // loading animation and the retry delays move forward while the test waits.
        awaitTrue(what, () -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); return condition.getAsBoolean(); });
    }

    static Fragment shown(ImapConnectActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ImapConnectActivity logIn(ImapConnectActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    /**
     * Returns the IMAP account record as raw JSON text, which the tests search for a status
     * string.
     */
    static String account() { return apiGet("user/" + NetworkConfig.getUserId() + "/emailconnect/imap"); }

    @Test
    public void connectFromWebHookHarvestsReceipt() throws Exception {
        String email = "imap-hook@example.com";
        AppTests.register(email);
        // The receipt mail is in the inbox before the connect, so the harvest that connecting
        // starts has something to find; its total of 12.34 is what the last wait looks for.
        MailServer.deliver(MailServer.mailbox(email, "mail-pass"), "receipts@cornergrocer.example", "Your Corner Grocer receipt", "Thanks!\nTotal: $12.34");

        // home's e-mail card opens the e-mail connect page, whose Gmail link is the web hook
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.intentFor(app())).setup().get();
        awaitTrue("the e-mail card", () -> home.findViewById(R.id.connect_program_email) != null && home.findViewById(R.id.connect_program_email).isShown());
        home.findViewById(R.id.connect_program_email).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        // Fetches the page at the URL the web view was told to load, so its links can be searched
        // as text.
        String page = new String(new URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        Matcher gmail = Pattern.compile("href=\"([^\"]*imap/gmail[^\"]*)\"").matcher(page);
        assertTrue(page, gmail.find());
        // The href is HTML-escaped, so each &amp; is turned back into & before the link goes to
        // the web view client, which must claim it by returning true.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, gmail.group(1).replace("&amp;", "&")));

        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        ImapConnectActivity connect = Robolectric.buildActivity(ImapConnectActivity.class, started.intent).setup().get();
        // The address arrives filled in from the intent, so only the password is typed.
        assertEquals(email, ((EditText) connect.findViewById(R.id.email)).getText().toString());
        ((EditText) connect.findViewById(R.id.password)).setText("mail-pass");
        connect.findViewById(R.id.login_button).performClick();

        awaitTimed("the connect result", () -> shown(connect) instanceof EmailConnectResultFragment);
        assertEquals("Email connected", ((TextView) connect.findViewById(R.id.title)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        assertTrue(account(), account().contains("\"status\":\"IMAP_AUTHORIZED\""));
        // Handing RESULT_OK back to the web view activity must make it finish.
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(web.isFinishing());
        // the harvest the connect starts finds the receipt e-mail and uploads it
        awaitTrue("the e-mailed receipt", () -> apiGet("user/" + NetworkConfig.getUserId() + "/receipts").contains("12.34"));
    }

    @Test
    public void wrongPasswordAsksForSettingsThenFails() {
        String email = "imap-wrong@example.com";
        member(email, "mail-pass");
        ImapConnectActivity connect = logIn(Robolectric.buildActivity(ImapConnectActivity.class,
                ImapConnectActivity.Companion.createIntent(app(), ImapProvider.GMAIL, email)).setup().get(), email, "wrong-pass");

        // A wrong password does not fail at once: the app shows instructions, and their next
        // button opens the settings page for a result.
        awaitTimed("the settings instructions", () -> shown(connect) instanceof NeedActionFragment);
        connect.findViewById(R.id.next_button).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(connect).getNextStartedActivityForResult();
        assertEquals(ImapSettingsWebViewActivity.class.getName(), settings.intent.getComponent().getClassName());

        // back from the settings page the app retries the same password, twice, then gives up
        shadowOf(connect).receiveResult(settings.intent, 13, null);
        String gaveUp = app().getString(R.string.imap_background_retry_fail);
        awaitTimed("the retry failure", () -> gaveUp.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(account(), account().contains("\"status\":\"NONE\""));
    }

    @Test
    public void invalidEmailOrEmptyPasswordIsRefused() {
        ImapConnectActivity connect = Robolectric.buildActivity(ImapConnectActivity.class,
                ImapConnectActivity.Companion.createIntent(app(), ImapProvider.YAHOO, null)).setup().get();
        // The view model's state stays null while no connect is attempted, which is how both
        // refusals are detected.
        ImapConnectViewModel model = ViewModelProviders.of(connect).get(ImapConnectViewModel.class);
        logIn(connect, "not-an-address", "mail-pass");
        // A password of only spaces counts as empty.
        logIn(connect, "someone@example.com", "  ");
        // Idling the main looper lets any posted work run before the state is read.
        shadowOf(getMainLooper()).idle();
        assertNull(model.getState().getValue());
        assertTrue(connect.findViewById(R.id.login_button).isEnabled());
    }
}
