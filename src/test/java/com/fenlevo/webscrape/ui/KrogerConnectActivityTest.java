/*
 * Drives the Kroger connect screen end to end against the local test back end. A newly registered
 * member opens the screen from the home card's intent, signs in, and the test checks both the
 * success fragment and the accounts list the back end reports. The home activity then receives the
 * result for that same intent so its card shows connected, and a second screen opened from the
 * card disconnects after a confirm dialog. A second test starts from a reconnect link and expects
 * an account without orders to be refused.
 */
package com.fenlevo.webscrape.ui;

import static com.fenlevo.webscrape.ui.AmazonConnectActivityTest.click;
import static com.fenlevo.webscrape.ui.AmazonConnectActivityTest.errorText;
import static com.fenlevo.webscrape.ui.AmazonConnectActivityTest.openCard;
import static com.fenlevo.webscrape.ui.AmazonConnectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTests.apiGet;
import static testsupport.AppTests.app;
import static testsupport.AppTests.awaitTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.webscrape.ShopSite;
import fenlevo.shoparoo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTests;
import testsupport.TestBackend;

/** The second shop's connect screens (home card shown under the KrogerSoftLaunch experiment of the stand-in's seed). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSite.class)
public class KrogerConnectActivityTest {
    /**
     * The back end must be up before any test, because register and apiGet below talk to it over
     * HTTP.
     */
    @BeforeClass public static void backend() { TestBackend.server(); }

    @Test
    public void connectFromHomeCardThenDisconnect() {
        AppTests.register("kroger-connect@example.com");
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.intentFor(app())).setup().get();
        // The intent the card started is kept, because receiveResult further down must answer that
        // same request.
        Intent hook = openCard(home, R.id.connect_program_kroger);
        KrogerConnectActivity connect = Robolectric.buildActivity(KrogerConnectActivity.class, hook).setup().get();
        click(connect, R.id.start_button);
        signIn(connect, "shopper@example.com", "card-pass");
        // The success fragment is found by its tag, not by a view id, so the wait holds only once
        // that fragment is added.
        ShopSite.browse("the success screen", () -> connect.getSupportFragmentManager().findFragmentByTag("fragment_tag_success") != null);
        // Provider and login id must sit together at the start of one JSON object, so a link under
        // another provider or login does not match.
        assertTrue(apiGet("ecommlink/accounts").contains("{\"provider\":\"kroger\",\"login_id\":\"shopper@example.com\""));

        // The wait on the next line expects the card's state icon to get a background only after
        // the home screen has this OK result.
        shadowOf(home).receiveResult(hook, Activity.RESULT_OK, null);
        awaitTrue("the card connected", () -> home.findViewById(R.id.connect_program_kroger).findViewById(R.id.connect_program_item_state_icon).getBackground() != null);
        KrogerConnectActivity info = Robolectric.buildActivity(KrogerConnectActivity.class, openCard(home, R.id.connect_program_kroger)).setup().get();
        click(info, R.id.disconnect_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopSite.browse("the disconnect", info::isFinishing);
        assertEquals("Your Kroger account is disconnected.", ShadowToast.getTextOfLatestToast());
        // The check looks for "kroger" anywhere in the body, so no account of that provider may
        // remain.
        assertFalse(apiGet("ecommlink/accounts").contains("kroger"));
    }

    @Test
    public void accountWithoutOrdersIsRefused() {
        AppTests.register("kroger-idle@example.com");
        KrogerConnectActivity connect = Robolectric.buildActivity(KrogerConnectActivity.class,
                KrogerConnectActivity.Factory.createIntent(app(), "schoolrewards://extconnect/kroger/reconnect")).setup().get();
        signIn(connect, "idle@example.com", "card-pass");
        ShopSite.browse("the error dialog", () -> errorText(connect) != null);
        assertEquals("No orders were found in this account.", errorText(connect));
        // The connect button stays enabled after the refusal, so the member can try again.
        assertTrue(connect.findViewById(R.id.connect_btn).isEnabled());
    }
}
