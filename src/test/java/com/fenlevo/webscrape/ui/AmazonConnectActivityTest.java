/*
 * Runs the shop connect screens under Robolectric with ShopSite shadowing every web view. The
 * sign-in pages come from the test backend's shop and advance only while ShopSite.browse polls.
 * Each test registers a member and opens AmazonConnectActivity from the home card or a hook URI.
 * It then signs in through signIn and browses until the expected screen appears, before checking
 * the linked accounts the backend reports. The helpers wait for a view to be shown before using
 * it, because screens change after pages finish.
 */
package com.fenlevo.webscrape.ui;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.webscrape.ShopSite;
import com.fenlevo.webview.IntentDelegateHolder;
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

/** The first shop's connect screens, run against the stand-in's connect flow and shop (ShopSite). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSite.class)
public class AmazonConnectActivityTest {
    @BeforeClass public static void backend() { TestBackend.server(); }

    @Test
    public void connectFromHomeCardThenDisconnect() {
        AppTests.register("amazon-connect@example.com");
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class, MainTabActivity.intentFor(app())).setup().get();
        // openCard returns the intent the card started for a result, so that intent can be handed
        // back to home after connecting.
        Intent hook = openCard(home, R.id.connect_program_amazon);
        AmazonConnectActivity connect = Robolectric.buildActivity(AmazonConnectActivity.class, hook).setup().get();
        click(connect, R.id.start_button);
        signIn(connect, "shopper@example.com", "shop-pass");
        // The web sign-in advances only while browse serves pages, so the wait goes through browse
        // rather than awaitTrue.
        ShopSite.browse("the success screen", () -> connect.getSupportFragmentManager().findFragmentByTag("fragment_tag_success") != null);
        assertTrue(apiGet("ecommlink/accounts").contains("\"login_id\":\"shopper@example.com\""));
        assertEquals("You earned 100 points for connecting.", text(connect, R.id.success_body));
        // The success screen has two steps: the first done shows the per-order reward, and the
        // second closes the activity.
        click(connect, R.id.done_button);
        assertEquals("You will earn 10 points for every order.", text(connect, R.id.success_body));
        click(connect, R.id.done_button);
        assertTrue(connect.isFinishing());

        // back on home, the card now opens the connected screen, whose revoke disconnects the account
        shadowOf(home).receiveResult(hook, Activity.RESULT_OK, null);
        // A background on the state icon marks the card as connected.
        awaitTrue("the card connected", () -> home.findViewById(R.id.connect_program_amazon).findViewById(R.id.connect_program_item_state_icon).getBackground() != null);
        Intent again = openCard(home, R.id.connect_program_amazon);
        // Once the account is linked, the card opens the connected page instead of the start of
        // the flow.
        assertTrue(again.getStringExtra("url").contains("/connected"));
        AmazonConnectActivity info = Robolectric.buildActivity(AmazonConnectActivity.class, again).setup().get();
        click(info, R.id.revoke_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the revoke runs the disconnect through the web view, and the activity
        // finishes once it completes.
        ShopSite.browse("the disconnect", info::isFinishing);
        assertEquals("Your Amazon account is disconnected.", ShadowToast.getTextOfLatestToast());
        assertFalse(apiGet("ecommlink/accounts").contains("shopper@example.com"));
    }

    @Test
    public void wrongPasswordEndsOnInvalidCredentials() {
        AppTests.register("amazon-wrong@example.com");
        // A reconnect hook needs no start button; signIn waits for the sign-in screen directly.
        AmazonConnectActivity connect = start("schoolrewards://extconnect/amazon/reconnect");
        signIn(connect, "shopper@example.com", "not-the-password");
        ShopSite.browse("the error dialog", () -> errorText(connect) != null);
        assertEquals("Invalid email or password.", errorText(connect));
        // After the error, the password is cleared and connect is enabled again for a retry.
        assertEquals("", ((EditText) connect.findViewById(R.id.password)).getText().toString());
        assertTrue(connect.findViewById(R.id.connect_btn).isEnabled());
        assertFalse(apiGet("ecommlink/accounts").contains("shopper@example.com"));
    }

    @Test
    public void reconnectWithCodeCheck() {
        AppTests.register("amazon-mfa@example.com");
        // The hook carries the locked login, URL-encoded, and an incentive of 10 points that the
        // welcome-back text repeats.
        AmazonConnectActivity connect = start("schoolrewards://extconnect/amazon/error?login_id=guarded%40example.com&ongoing_incentive=10&ongoing_incentive_type=points");
        // A null email checks that the hook's login is shown locked instead of being typed.
        signIn(connect, null, "shop-pass");
        // The shop asks for a code after this password.
        ShopSite.browse("the code screen", () -> connect.findViewById(R.id.mfa_code) != null);
        ((EditText) connect.findViewById(R.id.mfa_code)).setText("424242");
        click(connect, R.id.connect_btn);
        ShopSite.browse("the success screen", () -> connect.getSupportFragmentManager().findFragmentByTag("fragment_tag_success") != null);
        assertEquals("Welcome back! You will keep earning 10 points for every order.", text(connect, R.id.success_body));
        assertTrue(apiGet("ecommlink/accounts").contains("\"login_id\":\"guarded@example.com\""));
    }

    /**
     * Waits until the card exists and is shown, clicks it and returns the intent it started for a
     * result.
     */
    static Intent openCard(MainTabActivity home, int card) {
        awaitTrue("the home card", () -> home.findViewById(card) != null && home.findViewById(card).isShown());
        home.findViewById(card).performClick();
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    private static AmazonConnectActivity start(String hook) {
        // Builds the connect intent from a hook URI through IntentDelegateHolder's delegate.
        Intent intent = IntentDelegateHolder.get().createAmazonIntent(app(), hook);
        return Robolectric.buildActivity(AmazonConnectActivity.class, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        // The resource entry name labels the wait, so a timeout names the view that never showed.
        awaitTrue("view " + activity.getResources().getResourceEntryName(id), () -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    /** Fills the sign-in screen; a null email keeps the locked one of a reconnect. */
    static void signIn(Activity connect, String email, String password) {
        awaitTrue("the sign-in screen", () -> connect.findViewById(R.id.password) != null);
        if (email != null) ((EditText) connect.findViewById(R.id.email)).setText(email);
        else assertFalse(connect.findViewById(R.id.email).isFocusable());
        ((EditText) connect.findViewById(R.id.password)).setText(password);
        click(connect, R.id.connect_btn);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the body of an ErrorDialogFragment whose dialog exists, or null while none shows, so
     * that browse can poll it.
     */
    static String errorText(androidx.fragment.app.FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ErrorDialogFragment && ((DialogFragment) f).getDialog() != null)
                return ((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.text_body)).getText().toString();
        return null;
    }
}
