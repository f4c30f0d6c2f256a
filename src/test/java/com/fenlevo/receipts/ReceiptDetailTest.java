/*
 * Exercises a receipt's detail screen against the shared test backend. It covers opening the
 * screen from a row on the receipts tab, the cards for unreadable and throttled receipts, hiding a
 * receipt, reporting a mistake on the web page, and the two-page rewards explanation. Each test
 * registers a new member and seeds one receipt. Most tests build the detail screen directly
 * through open, while the tab test goes through the list tap. open and button are package-level
 * static so the image tests can reuse them.
 */
package com.fenlevo.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.util.DateUtils;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.receipts.ReceiptDetailActivity;
import com.fenlevo.shoparoo.receipts.RewardsDetailActivity;
import com.fenlevo.storage.ReceiptDAO;
import com.fenlevo.survey.SurveyWebViewActivity;
import com.fenlevo.webview.WebViewActivity;
import com.fenlevo.webview.WebViewActivityConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import fenlevo.shoparoo.R;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTests;
import testsupport.TestBackend;

/** A receipt's detail (from the receipts tab), hiding it, reporting a mistake, the rewards pages. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptDetailTest {
    /**
     * The seeded receipt as the backend returned it; its id, receipt_message and rdl transaction
     * date are the values the screen is checked against.
     */
    private JSONObject receipt;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void memberWithAReceipt() {
        // The nanosecond clock makes the address unique, so each test gets its own member and
        // receipts seeded by other tests don't appear in its lists.
        AppTests.register("detail" + System.nanoTime() + "@example.com");
        receipt = AppTests.seedReceipt(120, "Corner Grocer", "TOTAL 12.34");
    }

    /**
     * Builds the detail screen the way the app does, from createIntent with a ReceiptDAO wrapping
     * the JSON, and runs setup so its views exist.
     */
    static ReceiptDetailActivity open(JSONObject json) {
        return Robolectric.buildActivity(ReceiptDetailActivity.class, ReceiptDetailActivity.createIntent(AppTests.app(), new ReceiptDAO(json))).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds a view by its visible text instead of by id and takes the first match; with no match,
     * get(0) on the empty list throws IndexOutOfBoundsException.
     */
    static View button(Activity activity, int textRes) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textRes), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void theDetailOpensFromTheReceiptsTab() throws Exception {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((BottomNavigationView) tabs.findViewById(R.id.tab_bar)).setSelectedItemId(R.id.tab_receipts);
        // The list fills only after the tab's sync, so the test polls until exactly the one seeded
        // receipt is a child before tapping it.
        AppTests.awaitTrue("row", () -> tabs.findViewById(R.id.receipt_list) != null && ((RecyclerView) tabs.findViewById(R.id.receipt_list)).getChildCount() == 1);
        ((RecyclerView) tabs.findViewById(R.id.receipt_list)).getChildAt(0).performClick();
        ReceiptDetailActivity detail;
        // The listener is opened before the screen is built so the ReceiptHolder event from the
        // refresh the screen starts cannot be missed.
        try (AppTests.Events events = new AppTests.Events()) {
            detail = Robolectric.buildActivity(ReceiptDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
            assertEquals(receipt.getInt("id"), events.await(ReceiptHolder.class).getReceipt().getItemId());   // refreshed from GET receipt/{id}
        }
        assertEquals("Corner Grocer", text(detail, R.id.receipt_banner));
        assertEquals(receipt.getString("receipt_message"), text(detail, R.id.receipt_message));
        assertEquals("+25", text(detail, R.id.receipt_score));
        assertEquals("12.34", text(detail, R.id.receipt_total));
        assertEquals(DateUtils.formatDate(receipt.getJSONObject("rdl").getString("transaction_date")), text(detail, R.id.receipt_transaction_date));
        assertFalse(text(detail, R.id.tips_card_text).isEmpty());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bonus_card).getVisibility());
        // The bonus card's button is checked through the next intent the detail started, which
        // must target the survey web screen.
        detail.findViewById(R.id.start_bonus_button).performClick();
        assertEquals(SurveyWebViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedAndThrottledReceiptsShowTheirCards() {
        // Seeded with 60 and no text lines, the receipt is expected back as rejected: the banner
        // says so, a rejection tip exists and the details section is gone.
        ReceiptDetailActivity unreadable = open(AppTests.seedReceipt(60, "Tiny Shop"));
        assertEquals("We couldn't read this receipt", text(unreadable, R.id.receipt_banner));
        assertNotNull(unreadable.findViewById(R.id.rejected_tip_1));
        assertEquals(View.GONE, unreadable.findViewById(R.id.receipt_details_container).getVisibility());

        for (int i = 0; i < 4; i++) AppTests.seedReceipt(120, "Shop " + i);   // five rewarded today: the daily limit
        ReceiptDetailActivity throttled = open(AppTests.seedReceipt(120, "One Too Many"));
        // The expected throttle text is formatted from the same string resources and arguments, so
        // the check follows the resource instead of fixed wording.
        assertEquals(throttled.getString(R.string.detailed_receipt_throttle_card_desc1, 70, throttled.getString(R.string.receipt_upload_throttle_name)),
                text(throttled, R.id.throttle_text1));
    }

    @Test
    public void aReceiptIsHiddenFromItsDetail() throws Exception {
        ReceiptDetailActivity detail;
        // Waiting here means the hide is pressed only after the screen's own refresh has
        // completed.
        try (AppTests.Events events = new AppTests.Events()) {
            detail = open(receipt);
            events.await(ReceiptHolder.class);   // the refresh the screen starts has landed
        }
        button(detail, R.string.receipt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Hiding runs after the dialog is confirmed and completes asynchronously, so three results
        // are polled: the screen closes, the backend's list for this member is empty, and the
        // local repository no longer holds the id.
        AppTests.awaitTrue("detail closed", detail::isFinishing);
        AppTests.awaitTrue("hidden on the stand-in", () -> AppTests.apiGet("user/" + NetworkConfig.getUserId() + "/receipts").equals("[]"));
        int id = receipt.getInt("id");
        AppTests.awaitTrue("gone here", () -> AppTests.component().getReceiptRepository().getReceipt(id) == null);
    }

    @Test
    public void aMistakeIsReportedOnTheReceiptsWebPage() throws Exception {
        ReceiptDetailActivity detail = open(receipt);
        detail.findViewById(R.id.mark_incorrect).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web screen's config travels as the webview_config parcelable and must ask to keep
        // back history.
        assertTrue(((WebViewActivityConfig) page.getParcelableExtra("webview_config")).getKeepBackHistory());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the part before the query string is fixed, so only that prefix of the loaded URL is
        // compared; the message names the URL on failure.
        assertTrue(loaded, loaded.startsWith(TestBackend.server().webRoot() + "mobile/receipt/" + receipt.getInt("id") + "/incorrect?"));
    }

    @Test
    public void theRewardsPagesExplainPoints() {
        ReceiptDetailActivity detail = open(receipt);
        shadowOf(detail).clickMenuItem(R.id.action_question_button);
        RewardsDetailActivity rewards = Robolectric.buildActivity(RewardsDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager pager = rewards.findViewById(R.id.view_pager);
        // The rewards screen has two pages, and tapping the right page's name moves the pager from
        // 0 to 1.
        assertEquals(2, pager.getAdapter().getCount());
        rewards.findViewById(R.id.right_page_name).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
