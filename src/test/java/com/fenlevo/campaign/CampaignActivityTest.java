/*
 * Exercises one campaign message through the home screen and its detail screen. openHome gives
 * each test a fresh bus and a newly registered member, opens the main tabs and waits for a single
 * campaign row. The tests then dismiss that campaign from the detail screen or from the list, or
 * fail a delete for an id the backend does not know. assertGoneForGood is the shared check that a
 * dismissal holds on screen, at the backend and after home data is fetched again.
 */
package com.fenlevo.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.home.api.HomeAPI;
import fenlevo.shoparoo.R;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A campaign message from the home data is read in CampaignActivity and dismissed (DELETE user/{id}/campaign/{cid}). */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    private MainTabActivity activity;
    private RecyclerView list;

    @Before public void openHome() {
        // A new member per test gives each test its own campaign, so the count of exactly one row
        // holds.
        AppTests.freshBus();
        AppTests.register("campaign" + System.nanoTime() + "@example.com");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        list = activity.findViewById(R.id.campaign_recycler_view);
        // The wait requires one visible row, which the tests then address as child 0.
        AppTests.awaitTrue("campaign row", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
    }

    /** The list stays hidden after the home data is fetched again, and the stand-in no longer lists the campaign. */
    private void assertGoneForGood() throws Exception {
        AppTests.awaitTrue("row removed", () -> list.getVisibility() == View.GONE);
        // Reads home straight from the backend, so this check does not depend on what the screen
        // has cached.
        assertEquals(0, new JSONObject(AppTests.apiGet("home")).getJSONArray("campaigns").length());
        // Awaiting the HomeAPI event after the refresh click ensures the new home data has arrived
        // before visibility is checked again.
        try (AppTests.Events events = new AppTests.Events()) {
            activity.findViewById(R.id.refresh_button).performClick();
            events.await(HomeAPI.class);
        }
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test public void readAndDismissACampaign() throws Exception {
        list.getChildAt(0).findViewById(R.id.campaign_snippet).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CampaignActivity.class.getName(), opened.intent.getComponent().getClassName());
        CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class, opened.intent).setup().get();
        assertEquals("Double points week", ((TextView) campaign.findViewById(R.id.campaign_headline)).getText().toString());

        campaign.findViewById(R.id.campaign_delete).performClick();
        AppTests.awaitTrue("campaign screen finished", campaign::isFinishing);
        // The detail screen must finish with result code 100; that result and its intent are then
        // handed to the main activity by hand, since the two activities were built separately.
        assertEquals(100, shadowOf(campaign).getResultCode());
        shadowOf(activity).receiveResult(opened.intent, 100, shadowOf(campaign).getResultIntent());
        assertGoneForGood();
    }

    @Test public void deleteInTheListRemovesTheRow() throws Exception {
        list.getChildAt(0).findViewById(R.id.campaign_delete).performClick();
        assertGoneForGood();
    }

    @Test public void failedDeleteKeepsTheScreenOpen() {
        // Id 9999 is one the backend does not list, so its delete fails.
        CampaignItem unknown = new CampaignItem(9999, "Gone", "Gone already", "<p>-</p>");
        CampaignActivity campaign = Robolectric.buildActivity(CampaignActivity.class,
                CampaignActivity.FACTORY.createIntent(activity, unknown)).setup().get();
        View delete = campaign.findViewById(R.id.campaign_delete);
        delete.performClick();
        // The delete button is disabled while the request is out and enabled again once the answer
        // arrives, which is what the next wait keys on; afterwards a toast shows, the screen stays
        // open and one campaign is still cached.
        assertFalse(delete.isEnabled());
        AppTests.awaitTrue("delete answered", delete::isEnabled);
        assertEquals("That message no longer exists.", ShadowToast.getTextOfLatestToast());
        assertFalse(campaign.isFinishing());
        assertTrue(AppTests.component().getWebViewFactory().getCampaigns().size() == 1);
    }
}
