/*
 * Checks that ReceiptStorage keeps rows written under database version 5 when it opens and
 * upgrades that file, and that it can still insert new receipts. The test writes the old table
 * with SQLiteDatabase, then reads all receipts back through the storage class and compares their
 * banner names.
 */
package com.fenlevo.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.AppTests;

/** The receipts stored under an older version of the app are kept when its database is upgraded, and new ones are stored. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptStorageTest {
    @Test
    public void aVersionFiveDatabaseIsUpgradedWithItsReceiptsAndStoresNewOnes() throws Exception {
        Context app = AppTests.app();
        // Deletes any earlier file, so the only contents are the version-5 table built below.
        app.deleteDatabase("receipts");
        SQLiteDatabase old = app.openOrCreateDatabase("receipts", Context.MODE_PRIVATE, null);
        // The table is created by hand with the older column set, as an installed version 5 would
        // have left it.
        old.execSQL("CREATE TABLE receipts (id INTEGER PRIMARY KEY, uploaded_time INTEGER, rdl TEXT, state INTEGER, detailed_state TEXT, reward TEXT,"
                + " qualifying INTEGER, message TEXT, images TEXT, last_updated INTEGER, banner_image TEXT, mark_incorrect INTEGER, illegible_caption TEXT)");
        // Only some columns are filled, so the others are null and the upgrade must handle the
        // nulls.
        old.execSQL("INSERT INTO receipts (id, uploaded_time, rdl, state, reward, message, images, last_updated) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[] {7, 100, "{\"banner\":{\"name\":\"Corner Grocer\"}}", 0, "{}", "", "[]", 100});
        // Version 5 makes ReceiptStorage run its upgrade path when it opens the file, instead of
        // creating a new one.
        old.setVersion(5);
        old.close();

        ReceiptStorage storage = new ReceiptStorage(app);
        // Receipt 8 is built from the server's JSON form; its banner name comes from the nested
        // rdl object.
        storage.insertReceipt(new ReceiptDAO(new JSONObject("{\"id\":8,\"upload_datetime\":\"2026-12-01 10:00:00\",\"rdl\":{\"banner\":{\"name\":\"Book Barn\"}},\"surveys\":[]}")));
        List<String> banners = new ArrayList<>();
        for (ReceiptDAO receipt : storage.getAllReceipts()) banners.add(receipt.getBanner());
        // Sorted, so the row order from getAllReceipts does not matter; both the old and the new
        // receipt must be present.
        assertEquals(List.of("Book Barn", "Corner Grocer"), banners.stream().sorted().toList());
    }
}
