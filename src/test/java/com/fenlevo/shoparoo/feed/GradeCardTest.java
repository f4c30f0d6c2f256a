/*
 * Robolectric tests for the two locked cards on the home tab, shown to a member whose school has
 * grades but who picked none. Setup registers a new member, picks school 1, opens the main tabs,
 * taps refresh and waits until the locked container holds exactly two cards. lockedCard tells the
 * cards apart by their unlock button text. The tests check that "no thanks" hides the cards for
 * good, that "select a grade" lists the backend's grades and that tapping one brings up that
 * grade's leader card, and that "spread the word" opens the invite screen with the member's
 * referral code.
 */
package com.fenlevo.shoparoo.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.webview.InviteActivity;
import fenlevo.shoparoo.R;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A member of a school with grades who picked none sees the locked grade cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // room for every grade row
public class GradeCardTest {
    /**
     * Starts the test backend once, before any setup registers a member.
     */
    @BeforeClass public static void backend() { TestBackend.server(); }

    private MainTabActivity activity;
    private ViewGroup locked;

    /**
     * Each test registers a new member, so a grade or dismissal saved by one test cannot hide the
     * locked cards in the next.
     */
    @Before public void openHome() {
        AppTests.freshBus();
        AppTests.register("grade" + System.nanoTime() + "@example.com");
        AppTests.chooseSchool(1, "Maple Grove Elementary");
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The refresh tap makes the home tab fetch again after the school was chosen; the test
        // then waits for the two locked cards.
        activity.findViewById(R.id.refresh_button).performClick();
        locked = activity.findViewById(R.id.card_locked_container);
        AppTests.awaitTrue("two locked cards", () -> locked.getChildCount() == 2);
    }

    /**
     * Matches the unlock button's text against the given string resource and throws AssertionError
     * naming the text when no card has it.
     */
    private View lockedCard(int buttonText) {
        for (int i = 0; i < locked.getChildCount(); i++)
            if (((Button) locked.getChildAt(i).findViewById(R.id.unlock_button)).getText().toString().equals(activity.getString(buttonText))) return locked.getChildAt(i);
        throw new AssertionError("no locked card " + activity.getString(buttonText));
    }

    @Test public void noThanksHidesTheLockedCardsForGood() {
        View card = lockedCard(R.string.select_a_grade);
        card.findViewById(R.id.no_thanks_button).performClick();
        // The tapped card hides at once, without waiting for a fetch.
        assertEquals(View.GONE, card.getVisibility());
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Waits until the new activity has bound home data, so the zero count below reflects the
        // dismissal and is not just an empty container before the first load.
        AppTests.awaitTrue("home bound", () -> ((TextView) again.findViewById(R.id.school_name)).getText().length() > 0);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.card_locked_container)).getChildCount());
    }

    @Test public void selectAGradeShowsTheGradeListAndSavesTheTappedGrade() throws Exception {
        lockedCard(R.string.select_a_grade).findViewById(R.id.unlock_button).performClick();
        // Reads the grade list straight from the backend, so the shown rows are compared with its
        // data and not with fixed values.
        JSONArray offered = new JSONObject(AppTests.apiGet("switch_grade")).getJSONArray("grade_list");
        // The grade list view does not exist until it is shown, so the null check comes before the
        // cast and count.
        AppTests.awaitTrue("grade list", () -> activity.findViewById(R.id.grade_list) != null
                && ((RecyclerView) activity.findViewById(R.id.grade_list)).getChildCount() == offered.length());
        RecyclerView grades = activity.findViewById(R.id.grade_list);
        List<String> shown = new ArrayList<>(), expected = new ArrayList<>();
        for (int i = 0; i < offered.length(); i++) {
            expected.add(offered.getJSONObject(i).getString("name"));
            shown.add(((TextView) grades.getChildAt(i).findViewById(R.id.change_grade_item)).getText().toString());
        }
        assertEquals(expected, shown);

        // If the backend offers no "2nd Grade", indexOf gives -1, getChildAt(-1) returns null and
        // the test ends in a NullPointerException.
        grades.getChildAt(expected.indexOf("2nd Grade")).findViewById(R.id.change_grade_radiobutton).performClick();
        String title = activity.getString(R.string.num_grade_leaders, "2nd Grade");
        ViewGroup cards = activity.findViewById(R.id.card_container);
        // After a grade is saved, the first card title is the leader title formatted with that
        // grade, e.g. the num_grade_leaders string filled with "2nd Grade".
        AppTests.awaitTrue("2nd grade card", () -> cards.getChildCount() > 0
                && title.equals(((TextView) cards.getChildAt(0).findViewById(R.id.card_title)).getText().toString()));
        // The saved grade also removes both locked cards, and the home fragment stays visible.
        assertEquals(0, locked.getChildCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HOME").isVisible());
    }

    @Test public void spreadTheWordSharesTheReferralLink() throws Exception {
        lockedCard(R.string.spread_the_word).findViewById(R.id.unlock_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, started).setup().get();
        // The expected referral code comes from the backend's user record for the signed-in
        // member's id.
        String code = new JSONObject(AppTests.apiGet("user/" + NetworkConfig.getUserId())).getString("referral_code");
        assertEquals(code, ((TextView) invite.findViewById(R.id.referral_code)).getText().toString());

        // The email button is found among the referral code view's siblings by its text, so its
        // position in that layout does not matter.
        ViewGroup buttons = (ViewGroup) invite.findViewById(R.id.referral_code).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++)
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().equals(invite.getString(R.string.invite_email)))
                buttons.getChildAt(i).performClick();
        Intent email = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The shared text must contain the link webRoot + "r/" + code, e.g. a web root ending in
        // "/" followed by "r/ABC123".
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(TestBackend.server().webRoot() + "r/" + code));
    }
}
