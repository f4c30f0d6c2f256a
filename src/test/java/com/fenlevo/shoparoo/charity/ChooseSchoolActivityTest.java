/*
 * Robolectric tests that walk a newly registered member, who has no school yet, through choosing
 * one. The test backend is started once for the class. Each test first clears the session,
 * registers a new member and builds whichever screen the splash activity starts as the
 * ChooseSchoolActivity under test. Helpers type a query and fire the keyboard search action, wait
 * for the first result row, and build the next started activity after checking its class. Covered
 * cases are search and confirm, results sorted by location, empty and unknown queries, the
 * national charity link in the footer, and the search tips page.
 */
package com.fenlevo.shoparoo.charity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlevo.appbase.activity.SplashActivity;
import com.fenlevo.shoparoo.UserSession;
import com.fenlevo.shoparoo.home.api.CharityAPI;
import com.fenlevo.shoparoo.registration.FirstLastNameActivity;
import com.fenlevo.shoparoo.registration.SchoolSearchTipsActivity;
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

/** A new member without a school searches, picks and confirms one; search tips and the request form. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolActivityTest {
    /**
     * The screen under test; the location test swaps in a new instance built from a location
     * intent.
     */
    private ChooseSchoolActivity choose;
    /**
     * The intent that follow() consumed last, kept so a test can hand it back to the school list
     * through receiveResult as the charity screen's result.
     */
    private Intent opened;

    /**
     * Starts the shared test backend before any activity in this class makes a network call.
     */
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    /** A member who just registered has no school: the launcher opens the school search. */
    @Before
    public void launch() {
        // Resets the event bus and clears the stored session, so the member registered next is the
        // only signed-in member in this test.
        AppTests.freshBus();
        AppTests.component().getUserSession().clear();
        AppTests.register("school" + System.nanoTime() + "@example.com");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Builds the school list from the intent the launcher started, so it gets whatever extras
        // the splash screen put on it.
        choose = Robolectric.buildActivity(ChooseSchoolActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * The result list is looked up again on each call, so awaitTrue lambdas see the current view
     * state.
     */
    private RecyclerView list() { return choose.findViewById(R.id.school_list); }

    /**
     * Sets the text and then sends IME_ACTION_SEARCH, the same path as the keyboard's search key;
     * setting text alone does not start a search in these tests.
     */
    private void search(String query) {
        EditText field = choose.findViewById(R.id.search_schools);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the first row shows this school (the list is static and may still show an earlier search). */
    private void firstRow(String name) {
        // The child count is checked first so getChildAt(0) is never null, and contentEquals
        // compares the CharSequence with no toString.
        AppTests.awaitTrue(name + " first", () -> list().getChildCount() > 0
                && name.contentEquals(((TextView) list().getChildAt(0).findViewById(R.id.school_name)).getText()));
    }

    /** Starts the screen the last one opened (Robolectric keeps one queue of started activities for the app). */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so calling it twice returns
        // the next started screen, not the same one; the class name check fails at once if another
        // screen opened.
        Intent next = opened = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The confirm button is found as child 2 of the school name's parent, so reordering that
     * layout breaks this helper. Waiting for isFinishing and then checking RESULT_OK shows the
     * charity screen accepted the choice.
     */
    private void confirm(CharityActivity charity) {
        ((ViewGroup) charity.findViewById(R.id.school_name).getParent()).getChildAt(2).performClick();
        AppTests.awaitTrue("school selected", charity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(charity).getResultCode());
    }

    private UserSession session() { return AppTests.component().getUserSession(); }

    @Test
    public void searchPickAndConfirmASchoolThenEnterTheName() {
        search("riverside");
        firstRow("Riverside Middle School");
        // The tips footer is visible for a text search, while the location test below expects it
        // gone.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.school_tips_footer).getVisibility());
        list().getChildAt(0).performClick();
        CharityActivity charity = follow(choose, CharityActivity.class);
        // Saved before the next follow() so it still holds the charity screen's intent, not the
        // name screen's.
        Intent charityIntent = opened;
        assertEquals("42 River Rd, Springfield, IL", ((TextView) charity.findViewById(R.id.school_location)).getText().toString());
        confirm(charity);
        // A member with no name yet goes from the confirmed school straight to the first and last
        // name screen.
        follow(charity, FirstLastNameActivity.class);
        assertEquals("Riverside Middle School", session().getCharityName());
        // Passing RESULT_OK back to the school list must finish it, so Back cannot return to the
        // search.
        shadowOf(choose).receiveResult(charityIntent, Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
        try (AppTests.Events events = new AppTests.Events()) { // the stand-in has the school too
            // Blank names make the refreshUser result visible. The UserSession event then carries
            // the school the backend stored, not only the value saved locally.
            session().setName("", "");
            AppTests.component().getSurveyHandler().refreshUser();
            assertEquals("Riverside Middle School", events.await(UserSession.class).getCharityName());
        }
    }

    @Test
    public void nearbySchoolsComeFirstAndAChangeOfSchoolSkipsTheName() {
        Location here = new Location("gps");
        here.setLatitude(42.19);
        here.setLongitude(-120.35);
        // newIntent carries the location, so the list opens already sorted by distance to 42.19,
        // -120.35 with no query typed.
        choose = Robolectric.buildActivity(ChooseSchoolActivity.class, ChooseSchoolActivity.newIntent(choose, here)).setup().get();
        firstRow("Lakeview Academy");
        assertEquals(View.GONE, choose.findViewById(R.id.school_tips_footer).getVisibility());
        // First confirms a different school from a directly built charity screen. The resulting
        // name screen intent comes from the school list's queue, because Robolectric keeps one
        // queue of started activities for the app.
        confirm(Robolectric.buildActivity(CharityActivity.class, CharityActivity.createIntent(choose, new CharityDAO(1, "Maple Grove Elementary", "", "", ""))).setup().get());
        assertEquals(FirstLastNameActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        list().getChildAt(0).performClick();
        CharityActivity charity = follow(choose, CharityActivity.class);
        confirm(charity);
        // The second confirm is a change of school for a member who already has one, so no name
        // screen is started.
        assertNull(shadowOf(charity).getNextStartedActivity());
        assertEquals("Lakeview Academy", session().getCharityName());
    }

    @Test
    public void emptySearchIsRefusedAndUnknownTermsShowTheEmptyText() {
        search("");
        // An empty query only shows the missing-terms toast.
        assertEquals(choose.getString(R.string.choose_school_missing_search_terms), ShadowToast.getTextOfLatestToast());
        search("no such school anywhere");
        // A query with no match shows the empty view and hides the list.
        AppTests.awaitTrue("empty text", () -> choose.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void joinTheNationalCharityFromTheFooter() {
        // Waits until the default charity is saved before the footer is used; the footer link is
        // expected to open that charity as "American Red Cross".
        CharityAPI api = AppTests.component().getReceiptStore();
        AppTests.awaitTrue("default charity loaded", () -> api.getSavedCharity(choose) != null);
        // Any search shows the footer, and "zzz" is used because it is expected to match no
        // school.
        search("zzz");
        AppTests.awaitTrue("footer", () -> choose.findViewById(R.id.school_tips_footer).getVisibility() == View.VISIBLE);
        clickText(choose.findViewById(R.id.school_tips_footer), R.string.choose_school_red_cross);
        CharityActivity charity = follow(choose, CharityActivity.class);
        assertEquals("American Red Cross", ((TextView) charity.findViewById(R.id.school_name)).getText().toString());
        confirm(charity);
        assertEquals("American Red Cross", session().getCharityName());
    }

    @Test
    public void searchTipsOpenTheRequestForm() {
        search("zzz");
        AppTests.awaitTrue("footer", () -> choose.findViewById(R.id.school_tips_footer).getVisibility() == View.VISIBLE);
        clickText(choose.findViewById(R.id.school_tips_footer), R.string.choose_school_tips_footer);
        SchoolSearchTipsActivity tips = follow(choose, SchoolSearchTipsActivity.class);
        tips.findViewById(R.id.add_school_button).performClick();
        Intent form = shadowOf(tips).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, form.getAction());
        // The add-school button opens an https page in an external viewer, not a screen of the
        // app.
        assertEquals("https", form.getData().getScheme());
    }

    /**
     * Clicks each child whose text equals the string; every child is cast to TextView, so any
     * other view type in the footer throws ClassCastException.
     */
    private void clickText(ViewGroup parent, int textRes) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (choose.getString(textRes).contentEquals(((TextView) parent.getChildAt(i)).getText())) parent.getChildAt(i).performClick();
        }
    }
}
