/*
 * Checks the receipts tab of the main screen against the test backend. A new member sees a hint, a
 * sync brings the newest 50 receipts, scrolling to the last row fetches the rest, and a refresh
 * puts new ones on top. A second test hides two receipts through multi-select and checks they are
 * gone on the backend and stay gone after another sync. openReceiptsTab must run before the row
 * helpers, since it sets tabs and list.
 */
package com.fenlevo.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlevo.network.NetworkConfig;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.shoparoo.receipts.ReceiptUploadFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import fenlevo.shoparoo.R;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import testsupport.AppTests;
import testsupport.TestBackend;

/** The receipts tab lists, pages and refreshes what the stand-in holds; several receipts hidden at once. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptListTest {
    private MainTabActivity tabs;
    private RecyclerView list;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void newMember() {
        AppTests.freshBus();
        AppTests.register("lister" + System.nanoTime() + "@example.com");
    }

    private void openReceiptsTab() {
        // The listener is open before the tab is selected so the ReceiptChangeEvent of its first
        // sync is caught, and the list is read only after that.
        try (AppTests.Events events = new AppTests.Events()) {
            tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            ((BottomNavigationView) tabs.findViewById(R.id.tab_bar)).setSelectedItemId(R.id.tab_receipts);
            events.await(ReceiptChangeEvent.class);   // the sync the tab starts when shown
        }
        list = tabs.findViewById(R.id.receipt_list);
    }

    private void awaitRows(int count) {
        AppTests.awaitTrue(count + " rows", () -> list.getAdapter().getItemCount() == count);
        // row and findViewHolderForAdapterPosition read views, not adapter items, so a matching
        // count alone is not enough for them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // a frame: the rows are laid out
    }

    private String row(int position) {
        // Scrolling first gives the position a bound view holder; for an unlaid row
        // findViewHolderForAdapterPosition returns null and the next line throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.receipt_item_banner)).getText().toString();
    }

    /**
     * The first child of the bottom container is taken as the empty-list hint.
     */
    private View hint() {
        return ((android.view.ViewGroup) tabs.findViewById(R.id.bottom_content_container)).getChildAt(0);
    }

    /**
     * Counts the member's receipts as the backend reports them; a malformed reply fails the test
     * instead of surfacing as a checked exception.
     */
    private static int standInCount() {
        try {
            return new JSONArray(AppTests.apiGet("user/" + NetworkConfig.getUserId() + "/receipts")).length();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private ReceiptUploadFragment tab() {
        // The receipts fragment is found under the tag the main screen gives it, the RECEIPTS Tab
        // name.
        return (ReceiptUploadFragment) tabs.getSupportFragmentManager().findFragmentByTag(MainTabActivity.Tab.RECEIPTS.name());
    }

    @Test
    public void theTabListsPagesAndRefreshesTheStandInsReceipts() {
        openReceiptsTab();
        awaitRows(0);
        assertEquals(View.VISIBLE, hint().getVisibility());

        // Fifty-five receipts are more than one page of 50; seeded in order, Store 55 is newest
        // and first, Store 1 last at position 54.
        for (int i = 1; i <= 55; i++) AppTests.seedReceipt(120, "Store " + i, "TOTAL " + i + ".00");
        tab().onRefresh();   // pull to refresh
        awaitRows(50);       // the newest 50 come with the sync
        assertEquals(View.GONE, hint().getVisibility());
        assertEquals("Store 55", row(0));
        row(49);             // scrolled to the end: the next page is fetched by offset
        awaitRows(55);
        assertEquals("Store 1", row(54));

        AppTests.seedReceipt(120, "Fresh Mart", "TOTAL 3.10");
        tab().onRefresh();
        awaitRows(56);
        assertEquals("Fresh Mart", row(0));
    }

    @Test
    public void severalReceiptsAreHiddenAndStayGoneAfterASync() throws Exception {
        for (String store : new String[] {"Alpha Foods", "Beta Market", "Gamma Shop"}) AppTests.seedReceipt(120, store);
        openReceiptsTab();
        awaitRows(3);
        // With the list newest first, rows 0 and 2 are Gamma Shop and Alpha Foods, so only Beta
        // Market should remain.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The hide action is searched across the whole window's views, not within the list.
        View hide = tabs.getWindow().getDecorView().findViewById(R.id.action_hide);
        assertNotNull("the hide action", hide);
        hide.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitRows(1);
        assertEquals("Beta Market", row(0));
        AppTests.awaitTrue("hidden on the stand-in", () -> standInCount() == 1);

        // The fresh sync must still leave one row, so the hidden receipts do not come back from
        // the backend.
        try (AppTests.Events events = new AppTests.Events()) {
            tab().onRefresh();
            events.await(ReceiptChangeEvent.class);
        }
        awaitRows(1);
    }
}
