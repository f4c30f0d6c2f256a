/*
 * Robolectric tests for the signed-in session. Setup clears the session and logs in a known
 * member. The tests check the profile fields the log-in fills and the home and leaderboard loads
 * it starts. They also check that a 403 in a web page shows a toast, opens the log-in screen and
 * clears both the session and the home model, and that selecting the earn tab fetches the profile
 * again.
 */
package com.fenlevo.shoparoo.home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.registration.LoginActivity;
import com.fenlevo.webview.WebViewActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import fenlevo.shoparoo.R;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The session a log-in sets up, the log-out a 403 forces, the profile refresh of the earn tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * Starts the test backend once for the class.
     */
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    private UserSession session() { return AppTests.component().getUserSession(); }

    @Before
    public void member() {
        AppTests.freshBus();
        // The session is cleared before log-in, so every field checked below was set by this
        // log-in.
        session().clear();
        AppTests.logIn("friend@example.com", "secret2");
    }

    @Test
    public void logInFillsTheSessionAndLoadsHome() {
        assertTrue(session().isRegistered());
        assertEquals("Sam", session().getFirstName());
        assertEquals("Maple Grove Elementary", session().getSchoolName());
        HomeAPI home = AppTests.component().getWebViewFactory();
        // Log-in alone starts the home and school leaders fetches; no screen is opened in this
        // test.
        AppTests.awaitTrue("home and boards loaded", () -> home.getParsedModel() != null && home.getSchoolLeadersAPI().getParsedModel() != null);
    }

    @Test
    public void aForbiddenPageLogsOutToTheLoginScreen() {
        HomeAPI home = AppTests.component().getWebViewFactory();
        // Home must be loaded first so the later null check shows the 403 cleared it.
        AppTests.awaitTrue("home loaded", () -> home.getParsedModel() != null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntentFull(AppTests.app(), "mobile/terms", "Terms", false, false)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Calls the web view client directly with a null request and a 403 response; no page is
        // loaded over the network.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, new WebResourceResponse("text/html", "utf-8", 403, "Forbidden", null, null));
        assertEquals(page.getString(R.string.error_403_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Log-out clears both the registration state and the cached home model.
        assertFalse(session().isRegistered());
        assertNull(home.getParsedModel());
    }

    @Test
    public void theEarnTabRefreshesTheProfile() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Blank names make the refresh visible: "Sam" can only return through the profile fetch.
        session().setName("", "");
        // Events is opened before the tab switch so the UserSession event posted by the fetch is
        // not missed.
        try (AppTests.Events events = new AppTests.Events()) {
            ((BottomNavigationView) tabs.findViewById(R.id.tab_bar)).setSelectedItemId(R.id.tab_earn);
            assertNotNull(events.await(UserSession.class));
        }
        assertEquals("Sam", session().getFirstName());
    }
}
