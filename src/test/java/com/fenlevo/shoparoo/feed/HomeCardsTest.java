/*
 * Robolectric tests that open the home cards from the launcher and compare what each card opens
 * with the backend's JSON. Setup registers a new member, picks school 1, saves the grade "2nd
 * Grade" and waits for the CharityResponse event, and uploads a receipt. It then opens the main
 * tabs through the splash screen and waits until the school leaders card shows a first name. card
 * and cardWith find a home card by title or by a view it contains, and opened waits until the top
 * fragment is of the given type and resumed. texts gathers text from a view tree, so lists are
 * compared with the backend data in display order.
 */
package com.fenlevo.shoparoo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.ui.util.FormatUtils;
import com.fenlevo.appbase.activity.SplashActivity;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.charity.CharityResponse;
import fenlevo.shoparoo.R;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testsupport.AppTests;
import testsupport.TestBackend;

/** From the launcher, the home cards open the leaderboards, my activity and the sweepstakes with the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {
    /**
     * Starts the test backend once for the class.
     */
    @BeforeClass public static void backend() { TestBackend.server(); }

    private MainTabActivity activity;

    @Before public void openHome() {
        AppTests.freshBus();
        AppTests.register("cards" + System.nanoTime() + "@example.com");
        AppTests.chooseSchool(1, "Maple Grove Elementary");
        try (AppTests.Events events = new AppTests.Events()) {
            // The Events helper is opened before setGrade so the CharityResponse posted by the
            // save is caught; a failed save fails setup here.
            AppTests.component().getPreferences().setGrade("2nd Grade");
            assertTrue(events.await(CharityResponse.class).isSuccess());
        }
        // The receipt is uploaded before the launcher opens, so the home data loaded after it
        // already includes the receipt.
        AppTests.uploadReceipt();
        // From the launcher, as the member whose session is stored opens the app.
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity = Robolectric.buildActivity(MainTabActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits for the card and for its first leader name to be non-empty, so the tests start
        // with the home data bound.
        AppTests.awaitTrue("school leaders", () -> card(activity.getString(R.string.school_leaders)) != null
                && ((TextView) ((ViewGroup) card(activity.getString(R.string.school_leaders)).findViewById(R.id.leader_names)).getChildAt(0)).getText().length() > 0);
    }

    /**
     * Returns the card whose card_title equals the text, or null; cards without a title view are
     * skipped.
     */
    private View card(String titleText) {
        ViewGroup cards = activity.findViewById(R.id.card_container);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView title = cards.getChildAt(i).findViewById(R.id.card_title);
            if (title != null && title.getText().toString().equals(titleText)) return cards.getChildAt(i);
        }
        return null;
    }

    /**
     * Finds a card by a view id only it holds, for cards with no fixed title.
     */
    private View cardWith(int viewId) {
        ViewGroup cards = activity.findViewById(R.id.card_container);
        for (int i = 0; i < cards.getChildCount(); i++) if (cards.getChildAt(i).findViewById(viewId) != null) return cards.getChildAt(i);
        return null;
    }

    /**
     * The fragment manager's last fragment is taken as the one on top; waiting for isResumed means
     * its views exist before the caller reads them.
     */
    private <T extends Fragment> T opened(Class<T> type) {
        AppTests.awaitTrue(type.getSimpleName(), () -> {
            List<Fragment> all = activity.getSupportFragmentManager().getFragments();
            return type.isInstance(all.get(all.size() - 1)) && all.get(all.size() - 1).isResumed();
        });
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        return type.cast(all.get(all.size() - 1));
    }

    /**
     * Returns texts in depth-first tree order, which matches the on-screen order for lists laid
     * out top to bottom.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, id, out);
        return out;
    }

    /**
     * Only TextViews with the id are collected, but every ViewGroup is searched whatever its own
     * id.
     */
    private static void collect(View v, int id, List<String> out) {
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    private static List<String> names(JSONArray leaders) throws Exception {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < leaders.length(); i++) out.add(leaders.getJSONObject(i).getString("name"));
        return out;
    }

    @Test public void eachLeaderboardCardOpensItsMonthlyAndYearlyBoardsOnTheFirstTap() throws Exception {
        // Each row holds a card title, the fragment that card must open, and the leaderboard
        // endpoint whose JSON that fragment must show.
        Object[][] boards = {{activity.getString(R.string.school_leaders), PointsCardListFragment.class, "school_lead"},
                {activity.getString(R.string.num_grade_leaders, "2nd Grade"), ScoreCardListFragment.class, "grade_lead"},
                {activity.getString(R.string.grade_competition), GameCardListFragment.class, "grade_comp"}};
        com.fenlevo.shoparoo.home.api.HomeAPI home = AppTests.component().getWebViewFactory();
        // All three boards must be parsed before the taps, because a tap on a board that is not
        // loaded shows the missing-content toast.
        AppTests.awaitTrue("boards loaded", () -> home.getSchoolLeadersAPI().getParsedModel() != null
                && home.getGradeLeadersAPI().getParsedModel() != null && home.getGradeCompetitionAPI().getParsedModel() != null);
        for (Object[] b : boards) {
            card((String) b[0]).performClick();   // the boards were loaded when the main tabs opened: no "not available" toast
            assertNotEquals(activity.getString(R.string.leaderboard_missing_content_toast), ShadowToast.getTextOfLatestToast());
            Fragment board = opened((Class<? extends Fragment>) b[1]);
            JSONObject stand = new JSONObject(AppTests.apiGet("home/leaderboard/" + b[2]));
            AppTests.awaitTrue("rows", () -> texts(board.getView(), R.id.rank).size() > 0);
            // The page title is the backend's month_name.
            assertEquals(stand.getString("month_name"), ((TextView) board.getView().findViewById(R.id.left_page_name)).getText().toString());
            ViewGroup pager = board.getView().findViewById(R.id.view_pager);
            // Page 0 of the pager holds the monthly leaders and page 1 the yearly ones; both must
            // exist as children at once for these lookups.
            assertEquals(names(stand.getJSONArray("monthly_leaders")), texts(pager.getChildAt(0), R.id.name));
            assertEquals(names(stand.getJSONArray("yearly_leaders")), texts(pager.getChildAt(1), R.id.name));
            // Pops the board so the next loop pass finds its card on the home tab again.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test public void activityCardOpensMyActivity() throws Exception {
        cardWith(R.id.activity_list).performClick();
        MyActivityFragment feed = opened(MyActivityFragment.class);
        JSONObject stand = new JSONObject(AppTests.apiGet("home/myactivity"));
        TextView monthly = feed.getView().findViewById(R.id.monthly_points);
        // Monthly points are compared after FormatUtils.formatInteger, the same formatting the
        // screen applies; optInt gives 0 if the field is absent.
        AppTests.awaitTrue("points", () -> monthly.getText().toString().equals(FormatUtils.formatInteger(stand.optInt("user_monthly_points"))));
        // The first feed row's body must be the first entry of user_feed.
        assertEquals(stand.getJSONArray("user_feed").getJSONObject(0).getString("body"), texts(feed.getView(), R.id.body).get(0));
    }

    @Test public void sweepsCardOpensSweepstakes() throws Exception {
        cardWith(R.id.num_entries_overall).performClick();
        SweepsFragment sweeps = opened(SweepsFragment.class);
        JSONObject info = new JSONObject(AppTests.apiGet("home/sweepstakes")).getJSONObject("sweepstakes_info");
        // Waits for exactly two our_entries texts, the monthly count first and then the yearly
        // one, as the assertion expects.
        AppTests.awaitTrue("entries", () -> texts(sweeps.getView(), R.id.our_entries).size() == 2);
        assertEquals(List.of(FormatUtils.formatInteger(info.getJSONObject("monthly").getInt("ours")),
                FormatUtils.formatInteger(info.getJSONObject("yearly").getInt("ours"))), texts(sweeps.getView(), R.id.our_entries));
        // The monthly grand prize is shown as "$" plus the formatted integer.
        assertEquals("$" + FormatUtils.formatInteger(info.getJSONObject("prizes").getInt("month_grand")),
                texts(sweeps.getView(), R.id.monthly_prize).get(0));
    }
}
