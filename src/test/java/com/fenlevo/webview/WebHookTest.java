/*
 * Checks how the app's WebViewClient handles links on the pages it loads. links() fetches the same
 * page over HTTP and maps the first word of each anchor's text to its href, and each href is fed
 * to shouldOverrideUrlLoading to see which activity the host starts. The Earn tab test covers
 * links that open screens, a link left to the WebView, an unknown app-scheme host that starts
 * nothing, and a survey link the back end refuses. The e-mail test opens the connect-program web
 * screen and checks the IMAP provider extras and that only an OK result finishes it.
 */
package com.fenlevo.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.fenlevo.imap.ImapProvider;
import com.fenlevo.imap.ui.ImapConnectActivity;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.survey.SurveyWebViewActivity;
import com.fenlevo.webscrape.ui.AmazonConnectActivity;
import com.fenlevo.webscrape.ui.KrogerConnectActivity;
import fenlevo.shoparoo.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The app-scheme links of the stand-in's pages open their screens (Earn tab fragment, web screen). */
@RunWith(RobolectricTestRunner.class)
public class WebHookTest {
    private MainTabActivity main;

    @BeforeClass public static void backend() { TestBackend.server(); }

    @Before
    public void signIn() {
        // The nanoTime suffix keeps each member new, while the fixed "hooks" prefix is what the
        // e-mail test checks later in the extra.
        AppTests.register("hooks" + System.nanoTime() + "@example.com");
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** A page of the stand-in as the WebView gets it. */
    static String fetch(String url) throws Exception {
        // The whole body is read and decoded as UTF-8; FileUploadTest and WebViewActivityTest use
        // this too.
        try (InputStream in = new URL(url).openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Each link of the page (by the first word of its text) as the WebView hands it to the app when tapped. */
    private static Map<String, String> links(String url) throws Exception {
        // A LinkedHashMap keeps page order; if two links share a first word, the later href
        // replaces the earlier one's value.
        Map<String, String> out = new LinkedHashMap<>();
        // The text must start right after the closing quote and bracket, and \w+ stops at a space,
        // so "Your surveys" is keyed "Your"; text that begins with a tag or a space is not
        // captured.
        Matcher m = Pattern.compile("href=\"([^\"]+)\">(\\w+)").matcher(fetch(url));
        while (m.find()) out.put(m.group(2), m.group(1).replace("&amp;", "&"));
        return out;
    }

    @Test
    public void earnPageHooksOpenTheirScreens() throws Exception {
        main.findViewById(R.id.tab_earn).performClick();
        AppTests.awaitTrue("earn page", () -> main.findViewById(R.id.web_view) != null);
        WebView web = main.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        Map<String, String> links = links(shadowOf(web).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(web, links.get("Snap")));
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), camera.getComponent().getClassName());
        // The Snap link restarts MainTabActivity with CLEAR_TOP instead of opening a new screen,
        // so the flag bit is checked separately.
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(InviteActivity.class.getName(), opened(client, web, links.get("Invite")));
        assertEquals(AmazonConnectActivity.class.getName(), opened(client, web, links.get("Amazon")));
        assertEquals(KrogerConnectActivity.class.getName(), opened(client, web, links.get("Kroger")));
        // False means the WebView loads the Email link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, links.get("Email")));
        assertTrue(client.shouldOverrideUrlLoading(web, "schoolrewards://nothing"));
        // This proves that neither the Email link nor the unknown host started anything.
        assertNull(shadowOf(main).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(web, links.get("Your")));
        // The survey link is consumed at once, but its activity starts only after background work.
        // peek does not remove the intent, so the get below still returns it.
        AppTests.awaitTrue("survey opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(SurveyWebViewActivity.class.getName(), survey.getComponent().getClassName());
        assertTrue(((WebViewActivityConfig) survey.getParcelableExtra("webview_config")).getUrl().startsWith(TestBackend.server().webRoot() + "survey/"));
        // A survey that is not the member's is refused by the stand-in: the error is shown and nothing opens.
        assertTrue(client.shouldOverrideUrlLoading(web, "schoolrewards://surveydetails?survey_id=1"));
        // The refusal shows up as a toast whose text includes the 404 status, and no activity is
        // started.
        AppTests.awaitTrue("error shown", () -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emailProviderHooksOpenTheMailConnectScreen() throws Exception {
        AppTests.awaitTrue("connect program card", () -> main.findViewById(R.id.connect_program_email) != null);
        main.findViewById(R.id.connect_program_email).performClick();
        WebViewActivity select = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = select.findViewById(R.id.webview);
        Map<String, String> links = links(shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get("Gmail")));
        // The connect screen is started for a result, so the web screen learns whether a mailbox
        // was connected.
        Intent gmail = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(ImapConnectActivity.class.getName(), gmail.getComponent().getClassName());
        assertEquals(ImapProvider.GMAIL, gmail.getSerializableExtra("imap_provider"));
        assertTrue(gmail.getStringExtra("email").startsWith("hooks"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get("Yahoo")));
        assertEquals(ImapProvider.YAHOO, shadowOf(select).getNextStartedActivityForResult().intent.getSerializableExtra("imap_provider"));

        // A connected mailbox closes the web screen; a cancelled one leaves it open.
        shadowOf(select).receiveResult(gmail, Activity.RESULT_CANCELED, null);
        assertFalse(select.isFinishing());
        shadowOf(select).receiveResult(gmail, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
    }

    /**
     * The assertion message is the link itself, so a failure names it; the returned name is that
     * of the activity main started next.
     */
    private String opened(WebViewClient client, WebView web, String link) {
        assertTrue(link, client.shouldOverrideUrlLoading(web, link));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
