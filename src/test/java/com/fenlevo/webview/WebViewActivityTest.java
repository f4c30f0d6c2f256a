/*
 * Loads pages of the back end's web root in WebViewActivity and checks three behaviours. First,
 * the home card's connect-program page carries the session and OS parameters and has the expected
 * title. Second, the WebViewClient passes mailto, market and geo links to other apps and leaves
 * web-root links to the WebView. Third, an HTTP 403 reported to the client sends the member to
 * LoginActivity, and only the first time.
 */
package com.fenlevo.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.appcompat.widget.Toolbar;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.registration.LoginActivity;
import fenlevo.shoparoo.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A page of the web root in the app's web screen; the links it handles itself; a 403 page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void connectProgramPageOpensFromHome() throws Exception {
        // logIn needs an account the back end already knows, unlike register, which creates one.
        AppTests.logIn("member@example.com", "secret1");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        AppTests.awaitTrue("connect program card", () -> main.findViewById(R.id.connect_program_amazon) != null);
        ((View) main.findViewById(R.id.connect_program_amazon).getParent()).performClick();
        WebViewActivity web = open(shadowOf(main).getNextStartedActivity());

        assertEquals(web.getString(R.string.home_connect_program_title), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestBackend.server().webRoot() + "mobile/connect-program-info?"));
        // The session_key must equal the token stored at login, and mobile_os must be ANDROID.
        assertTrue(url, url.contains("session_key=" + NetworkConfig.getUserToken()) && url.contains("mobile_os=ANDROID"));
        String page = WebHookTest.fetch(url);
        assertTrue(page, page.contains("<title>Connected programs</title>"));
    }

    @Test
    public void mailMarketAndMapLinksAreTakenByTheApp() {
        // The path is relative to the web root, and the second argument is the screen's title.
        WebViewActivity activity = open(WebViewActivity.createIntentFull(AppTests.app(), "mobile/terms", "Terms"));
        WebView web = activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.com?subject=Hi&body=Hello"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mailto address goes into the EXTRA_EMAIL array and its subject parameter into
        // EXTRA_SUBJECT; the body parameter is not checked.
        assertEquals("help@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=fenlevo.shoparoo"));
        // The market link is recorded on the application shadow rather than the activity's, so
        // that is where it is read.
        assertEquals("market://details?id=fenlevo.shoparoo", shadowOf(AppTests.app()).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "geo:0,0?q=school"));
        // The geo link is consumed, yet no start is recorded on the application.
        assertNull(shadowOf(AppTests.app()).getNextStartedActivity());
        assertFalse(client.shouldOverrideUrlLoading(web, TestBackend.server().webRoot() + "mobile/privacy"));
    }

    @Test
    public void firstForbiddenPageEndsTheSession() throws Exception {
        // No member is logged in here, so there is no stored session and the back end answers this
        // page with 403.
        WebViewActivity activity = open(WebViewActivity.createIntentFull(AppTests.app(), "mobile/raise", "Raise"));
        WebView web = activity.findViewById(R.id.webview);
        // Without a session the stand-in answers the page with 403, as the WebView then reports.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // The status comes from a real request to the loaded URL, and the assertion below ensures
        // the case tested is the forbidden one.
        WebResourceResponse forbidden = new WebResourceResponse("text/html", "utf-8", page.getResponseCode(), "Forbidden", null, null);
        assertEquals(403, forbidden.getStatusCode());

        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, forbidden);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.error_403_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, forbidden);
        // A second 403 starts nothing, because only the first forbidden page ends the session.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
