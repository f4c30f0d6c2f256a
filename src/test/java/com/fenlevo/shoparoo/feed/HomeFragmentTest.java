/*
 * Robolectric tests for the home tab of a signed-in member and for the earn tab's web page. Setup
 * logs in a known member, opens the main tabs and waits until the school points are bound.
 * awaitPoints waits until the points view shows the backend's "points" value after formatInteger.
 * The tests cover a manual refresh after a receipt upload, refetching on a tab switch only once
 * the data is stale, and the earn page's URL and its invite link.
 */
package com.fenlevo.shoparoo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import app.ui.util.FormatUtils;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.webview.InviteActivity;
import fenlevo.shoparoo.R;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The home tab (GET home, refresh, refresh when stale on show) and the earn tab's web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Starts the test backend once for the class.
     */
    @BeforeClass public static void backend() { TestBackend.server(); }

    private MainTabActivity activity;
    private TextView points;

    @Before public void openHome() {
        AppTests.freshBus();
        AppTests.logIn("member@example.com", "secret1");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        points = activity.findViewById(R.id.school_points);
        // Points text is empty until the first home fetch binds, so waiting on it makes each test
        // start with loaded data.
        AppTests.awaitTrue("home bound", () -> points.getText().length() > 0);
    }

    /**
     * Reads the home JSON straight from the backend, so expected values follow whatever the
     * backend computed.
     */
    private static JSONObject home() throws Exception {
        return new JSONObject(AppTests.apiGet("home"));
    }

    private void awaitPoints(JSONObject home) throws Exception {
        String expected = FormatUtils.formatInteger(home.getInt("points"));
        AppTests.awaitTrue("school points " + expected, () -> points.getText().toString().equals(expected));
    }

    /**
     * The receipt is uploaded before the backend's home JSON is read and before refresh, so both
     * reflect it.
     */
    @Test public void refreshShowsPointsAndLeadersTheStandInComputed() throws Exception {
        AppTests.uploadReceipt();
        JSONObject home = home();
        activity.findViewById(R.id.refresh_button).performClick();
        awaitPoints(home);
        JSONObject competition = home.getJSONObject("school_competition");
        assertEquals("Maple Grove Elementary", ((TextView) activity.findViewById(R.id.school_name)).getText().toString());
        // The supporter line uses the plural resource with the contributor count as both quantity
        // and format argument.
        assertEquals(activity.getResources().getQuantityString(R.plurals.school_supporters, competition.getInt("charity_num_contributors"),
                competition.getInt("charity_num_contributors")), ((TextView) activity.findViewById(R.id.num_school_contributors)).getText().toString());
        ViewGroup cards = activity.findViewById(R.id.card_container);
        ViewGroup schoolLeaders = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.card_title);
            if (title != null && title.getText().toString().equals(activity.getString(R.string.school_leaders))) schoolLeaders = (ViewGroup) cards.getChildAt(i);
        }
        // Throws NullPointerException if no card is titled with the school_leaders string.
        ViewGroup names = schoolLeaders.findViewById(R.id.leader_names);
        assertEquals(competition.getJSONArray("overall_leaders").getJSONObject(0).getString("name"), ((TextView) names.getChildAt(0)).getText().toString());
        TextView thisMonth = activity.findViewById(R.id.num_entries_this_month);
        assertEquals(FormatUtils.formatInteger(home.getJSONObject("sweepstake_entries").getInt("this_month")), thisMonth.getText().toString());
    }

    @Test public void showingTheTabAgainFetchesOnlyWhenStale() throws Exception {
        String before = points.getText().toString();
        AppTests.uploadReceipt();
        JSONObject home = home();
        switchTabs();
        // A tab switch within 60 s of the last fetch keeps the old points even though the backend
        // now has the new receipt.
        assertEquals("fresh for 60 s: no fetch", before, points.getText().toString());

        // invalidate marks the home data stale, so the next show of the tab fetches and the new
        // points appear.
        AppTests.component().getWebViewFactory().invalidate();   // as at logout: stale at once
        switchTabs();
        awaitPoints(home);
    }

    /**
     * Waits for the HOME fragment to be hidden and then shown, so each switch is a full hide and
     * show that can trigger the staleness check.
     */
    private void switchTabs() {
        activity.findViewById(R.id.tab_receipts).performClick();
        AppTests.awaitTrue("receipts tab", () -> activity.getSupportFragmentManager().findFragmentByTag("HOME").isHidden());
        activity.findViewById(R.id.tab_home).performClick();
        AppTests.awaitTrue("home tab", () -> !activity.getSupportFragmentManager().findFragmentByTag("HOME").isHidden());
    }

    @Test public void earnTabLoadsTheRaisePageAndItsInviteHookOpensInvite() {
        activity.findViewById(R.id.tab_earn).performClick();
        AppTests.awaitTrue("earn page", () -> activity.findViewById(R.id.web_view) != null);
        WebView web = activity.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The earn tab loads webRoot + "mobile/raise?" followed by query parameters.
        assertTrue(url, url.startsWith(TestBackend.server().webRoot() + "mobile/raise?"));

        String scheme = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString().replace(" ", "").toLowerCase();
        // shouldOverrideUrlLoading returns true for the invite link and starts InviteActivity in
        // place of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, scheme + "://invite"));
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
    }
}
