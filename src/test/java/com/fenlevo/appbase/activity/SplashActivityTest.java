/*
 * Checks where the launcher sends each kind of session and which tab the main activity opens on.
 * The launch helper builds SplashActivity from a main intent with an optional deep link, requires
 * that it finish, and returns the intent it started. mainTabs checks that this intent targets
 * MainTabActivity and builds it from that intent, so a deep link reaches the tabs only if the
 * splash forwards the extra. Sessions are prepared by clearing, registering or logging in before
 * each launch.
 */
package com.fenlevo.appbase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.account.UserAuth;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.charity.ChooseSchoolActivity;
import com.fenlevo.shoparoo.feed.HomeFragment;
import com.fenlevo.shoparoo.receipts.ReceiptUploadFragment;
import com.fenlevo.shoparoo.registration.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import fenlevo.shoparoo.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The launcher routes by the session; the main tabs open on the tab the deep link names. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @BeforeClass
    public static void backend() { TestBackend.server(); }

    /** Starts the launcher with this deep link and returns the activity it opened. */
    private static Intent launch(String deepLink) {
        Intent main = new Intent(Intent.ACTION_MAIN).putExtra(MainTabActivity.EXTRA_DEEP_LINK, deepLink);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // The splash must finish before its started intent is read, so a splash that stays open
        // instead of routing fails here.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MainTabActivity mainTabs(Intent intent) {
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void noSessionOpensLogin() {
        // Clears any session an earlier test left, so the launcher sees no member.
        AppTests.component().getUserSession().clear();
        assertEquals(LoginActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    @Test
    public void memberWithoutSchoolChoosesOne() {
        // The Events listener is closed by try-with-resources once the response is in; the
        // response is awaited because registering answers asynchronously.
        try (AppTests.Events events = new AppTests.Events()) {
            AppTests.component().getUserSession().clear();
            // A nanoTime-based address gives a new account on every run; the response JSON is then
            // handled as a login, leaving a member who has not chosen a school.
            app.di.AppComponentHolder.getComponent().getUserAuth().register("new" + System.nanoTime() + "@example.com", null);
            UserAuth.ResponseEvent event = events.await(UserAuth.ResponseEvent.class);
            AppTests.component().getSurveyHandler().handleLogin(AppTests.app(), AppTests.component(), event.getJsonObject());
        }
        assertEquals(ChooseSchoolActivity.class.getName(), launch(null).getComponent().getClassName());
    }

    @Test
    public void memberWithSchoolSeesHomeTab() {
        AppTests.logIn("member@example.com", "secret1");
        MainTabActivity main = mainTabs(launch(null));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container);
        // The fragment's string is the failure message, so a wrong or hidden fragment is named in
        // the report.
        assertTrue(String.valueOf(home), home instanceof HomeFragment && home.isVisible());
        assertEquals(R.id.tab_home, ((BottomNavigationView) main.findViewById(R.id.tab_bar)).getSelectedItemId());
    }

    @Test
    public void receiptsDeepLinkOpensReceiptsTab() {
        AppTests.logIn("member@example.com", "secret1");
        // receipts_list_page is the deep link that must select the receipts tab and show
        // ReceiptUploadFragment.
        MainTabActivity main = mainTabs(launch("receipts_list_page"));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_tab_container);
        assertTrue(String.valueOf(shown), shown instanceof ReceiptUploadFragment);
        assertEquals(R.id.tab_receipts, ((BottomNavigationView) main.findViewById(R.id.tab_bar)).getSelectedItemId());
    }
}
