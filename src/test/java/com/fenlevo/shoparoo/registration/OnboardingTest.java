/*
 * Takes a newly registered member through the name screen, the walkthrough and on to the main
 * tabs. Before each test the session is cleared and a unique account is registered. nameScreen
 * fills the name fields and calls done(null) directly, and next reads which activity a screen
 * started. The first save leads to the walkthrough and later ones lead to the main tabs; the
 * walkthrough pages one by one until its button opens MainTabActivity.
 */
package com.fenlevo.shoparoo.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.UserSession;
import fenlevo.shoparoo.R;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** After the first school the new member enters a name, sees the walkthrough once and lands on the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void newMember() {
        AppTests.freshBus();
        AppTests.component().getUserSession().clear();
        // A unique address gives each test a member that has not seen the walkthrough.
        AppTests.register("name" + System.nanoTime() + "@example.com");
    }

    private static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when the screen started nothing, instead of failing.
        return next == null ? null : next.getComponent().getClassName();
    }

    private FirstLastNameActivity nameScreen(String first, String last) {
        FirstLastNameActivity screen = Robolectric.buildActivity(FirstLastNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.first_name)).setText(first);
        ((EditText) screen.findViewById(R.id.last_name)).setText(last);
        // Calls the button's handler directly; the view argument is not needed, so null is passed.
        screen.done(null);
        return screen;
    }

    @Test
    public void theNameIsSavedThenTheWalkthroughShowsOnce() {
        FirstLastNameActivity screen = nameScreen("Ann", "Bell");
        // Saving a non-empty name is a request, so the screen finishes only after the answer.
        AppTests.awaitTrue("name saved", screen::isFinishing);
        UserSession session = AppTests.component().getUserSession();
        assertEquals("Ann", session.getFirstName());
        assertEquals(WalkthroughActivity.class.getName(), next(screen));
        // Events is closed by try-with-resources. In between, the local name is blanked and
        // refreshUser runs; the UserSession posted by the refresh must carry the last name saved
        // above.
        try (AppTests.Events events = new AppTests.Events()) { // the stand-in keeps the name
            session.setName("", "");
            AppTests.component().getSurveyHandler().refreshUser();
            assertEquals("Bell", events.await(UserSession.class).getLastName());
        }
        // The walkthrough was shown after the first save, so saving again goes straight to the
        // main tabs.
        FirstLastNameActivity again = nameScreen("Ann", "Bell");
        AppTests.awaitTrue("name saved again", again::isFinishing);
        assertEquals(MainTabActivity.class.getName(), next(again));
    }

    @Test
    public void emptyNamesGoStraightToTheWalkthroughWhichPagesToTheMainTabs() {
        FirstLastNameActivity screen = nameScreen("", "");
        assertTrue(screen.isFinishing()); // no request: nothing to wait for
        Intent shown = shadowOf(screen).getNextStartedActivity();
        // The walkthrough has just been started for this member, so this call declines to show it
        // again.
        assertFalse(WalkthroughActivity.showIfFirstLaunch(screen));
        WalkthroughActivity walkthrough = Robolectric.buildActivity(WalkthroughActivity.class, shown).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.walkthrough_scroller);
        View getStarted = walkthrough.findViewById(R.id.get_started_button);
        // Runs getPageCount() - 1 times. With 4 pages, the pager moves to pages 1, 2 and 3, and
        // the get-started button stays gone until the last page.
        for (int page = 0; page < WalkthroughFragment.getPageCount() - 1; page++) {
            assertEquals(View.GONE, getStarted.getVisibility());
            walkthrough.nextFlow(null);
            // One second of looper time lets the animated page change run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            pager.computeScroll(); // the frame a draw pass would run: the scroll ends on the new page
            assertEquals(page + 1, pager.getCurrentItem());
        }
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        getStarted.performClick();
        assertTrue(walkthrough.isFinishing());
        assertEquals(MainTabActivity.class.getName(), next(walkthrough));
    }
}
