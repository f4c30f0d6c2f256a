/*
 * Tests the receipt search screen reached from the main tabs' menu. The first opening starts a
 * service that fetches the member's full history, and later openings search what is already
 * stored. Typing or picking a sort order reshapes the list. Each test registers a member, seeds
 * three receipts and builds the main tabs. openSearch taps the menu item, runs the fetch service
 * when one is expected, and waits for the progress view to hide. Results are read from the
 * adapter's data store, not from laid-out rows.
 */
package com.fenlevo.receipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.account.ReceiptRepository;
import com.fenlevo.receipts.list.ReceiptListAdapter;
import com.fenlevo.shoparoo.MainTabActivity;
import com.fenlevo.storage.ReceiptDAO;
import fenlevo.shoparoo.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AppTests;
import testsupport.TestBackend;

/** Searching and sorting the receipts, after the full history is fetched once. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptSearchTest {
    private MainTabActivity tabs;

    @BeforeClass
    public static void backend() { TestBackend.server(); }

    @Before
    public void memberWithReceipts() {
        AppTests.register("searcher" + System.nanoTime() + "@example.com");
        // Seeded in this order, so newest first reads Corner Bakery, Book Barn, Corner Grocer.
        AppTests.seedReceipt(120, "Corner Grocer", "TOTAL 12.34");
        AppTests.seedReceipt(120, "Book Barn", "TOTAL 5.00");
        AppTests.seedReceipt(120, "Corner Bakery", "TOTAL 30.00");
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** Opens search from the main tabs' menu; returns it once its list has arrived. */
    private Activity openSearch(int menuItem, boolean fetches) {
        shadowOf(tabs).clickMenuItem(menuItem);
        Activity search = Robolectric.buildActivity(com.fenlevo.shoparoo.receipts.ReceiptSearchActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // When fetches is true, the started service must be RequestAllReceiptsService, and the
        // test creates it and waits until it stops itself. When false, no service may have been
        // started.
        Intent service = shadowOf(AppTests.app()).getNextStartedService();
        if (fetches) {
            assertEquals(RequestAllReceiptsService.class.getName(), service.getComponent().getClassName());
            RequestAllReceiptsService fetch = Robolectric.buildService(RequestAllReceiptsService.class, service).create().get();
            AppTests.awaitTrue("history fetched", () -> shadowOf(fetch).isStoppedBySelf());
        } else {
            assertNull(service);
        }
        // The progress container hiding is the sign that the list has been filled.
        AppTests.awaitTrue("receipts listed", () -> search.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE);
        return search;
    }

    private static List<String> banners(Activity search) {
        List<String> banners = new ArrayList<>();
        RecyclerView list = search.findViewById(R.id.receipt_recycler_view);
        // Banners come from the adapter's data store in order, so the check covers filtering and
        // sorting even for rows not drawn.
        for (ReceiptDAO receipt : ((ReceiptListAdapter) list.getAdapter()).getDataStore().getReceipts()) banners.add(receipt.getBanner());
        return banners;
    }

    private static void type(Activity search, String text, String... expected) {
        ((EditText) search.findViewById(R.id.search)).setText(text);
        // Filtering may not apply at once, so the list is polled until it matches exactly, order
        // included.
        AppTests.awaitTrue("results for " + text, () -> banners(search).equals(List.of(expected)));
    }

    @Test
    public void theWholeHistoryIsFetchedOnceAndSearchedByWord() {
        Activity search = openSearch(R.id.action_search, true);
        // The repository now marks the history as fetched, which is why the later opening expects
        // no service.
        assertTrue(ReceiptRepository.hasFetchedAllReceipts());
        assertEquals(List.of("Corner Bakery", "Book Barn", "Corner Grocer"), banners(search));
        // Matching ignores case and takes substrings: corner hits two stores, GRO only Corner
        // Grocer, and the empty string brings the full list back.
        type(search, "corner", "Corner Bakery", "Corner Grocer");
        assertEquals(View.VISIBLE, search.findViewById(R.id.receipt_recycler_view).getVisibility());
        type(search, "GRO", "Corner Grocer");
        type(search, "", "Corner Bakery", "Book Barn", "Corner Grocer");
        assertEquals(View.VISIBLE, search.findViewById(R.id.receipt_recycler_view).getVisibility());

        search.findViewById(R.id.back_button).performClick();
        assertTrue(search.isFinishing());
        Activity again = openSearch(R.id.action_search, false);   // the stored history is searched
        type(again, "book", "Book Barn");
    }

    @Test
    public void theSortShortcutOpensTheSortChoices() {
        Activity search = openSearch(R.id.action_sort, true);
        AppTests.awaitTrue("sort dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choice 5 is total high to low, and 30.00, 12.34 and 5.00 give Bakery, Grocer, Barn.
        assertEquals(search.getString(R.string.receipt_sort_total_desc), choices.getAdapter().getItem(5));
        choices.performItemClick(null, 5, 5);
        AppTests.awaitTrue("sorted by total", () -> banners(search).equals(List.of("Corner Bakery", "Corner Grocer", "Book Barn"))
                && search.findViewById(R.id.progress_bar_container).getVisibility() == View.GONE);

        search.findViewById(R.id.sort_button).performClick();
        choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Reopening the dialog shows the last choice checked; choice 2 then orders the stores A to
        // Z.
        assertEquals(5, choices.getCheckedItemPosition());
        choices.performItemClick(null, 2, 2);   // store A to Z
        AppTests.awaitTrue("sorted by store", () -> banners(search).equals(List.of("Book Barn", "Corner Bakery", "Corner Grocer")));
    }
}
