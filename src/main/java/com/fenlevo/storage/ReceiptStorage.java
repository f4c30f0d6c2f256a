/*
 * Reads and writes receipt rows in one SQLite table through a database helper, turning each row
 * into a ReceiptDAO. Writes are synchronized on the instance, and updates work by deleting and
 * then inserting a row; multi-row writes are grouped in a transaction so they commit together.
 * Read paths build a cursor in a private query method, wrap it so "_id" lookups resolve to the
 * "id" column, and hand it to readReceipts, which builds the list and closes the cursor.
 */
package com.fenlevo.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import app.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReceiptStorage {

    private static final String TAG = "ReceiptStorage";

    private static final String DATABASE_TABLE = "receipts";

    //COLUMNS
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_UPLOADED_TIME = "uploaded_time";
    private static final String COLUMN_RDL = "rdl";
    private static final String COLUMN_STATE = "state";
    private static final String COLUMN_REWARD = "reward";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_IMAGES = "images";
    private static final String COLUMN_LAST_UPDATED = "last_updated";
    private static final String COLUMN_MARK_INCORRECT = "mark_incorrect";
    private static final String COLUMN_ILLEGIBLE_CAPTION = "illegible_caption";
    private static final String COLUMN_SURVEY = "surveys";
    private static final String COLUMN_ILLEGIBLE_REASON = "illegible_reason";

    /**
     * Projection used by the id lookups in getReceipt and hasReceipt; the list queries select
     * every column with SELECT * instead.
     */
    private static final String[] columns = {COLUMN_ID, COLUMN_UPLOADED_TIME, COLUMN_RDL,
        COLUMN_STATE, COLUMN_REWARD, COLUMN_MESSAGE, COLUMN_IMAGES, COLUMN_LAST_UPDATED,
        COLUMN_MARK_INCORRECT, COLUMN_ILLEGIBLE_CAPTION, COLUMN_SURVEY, COLUMN_ILLEGIBLE_REASON};

    private final ReceiptDatabaseHelper dbHelper;

    ReceiptStorage(Context context) {
        dbHelper = new ReceiptDatabaseHelper(context);
    }

    /**
     * Returns an open cursor that the caller owns and must close, which readReceipts does in its
     * finally block.
     */
    @SuppressLint("Recycle")
    private Cursor queryAll() {

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s",
            DATABASE_TABLE), null);

        return new IdAliasCursor(cursor);
    }

    @SuppressLint("Recycle")
    private Cursor queryRecent() {

        //Show only the most recent 150 receipts

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Ordering by id descending treats a larger id as newer, and rows past the first 150 are
        // not returned.
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s ORDER BY %s DESC LIMIT 150",
            DATABASE_TABLE, COLUMN_ID), null);

        return new IdAliasCursor(cursor);
    }

    @SuppressLint("Recycle")
    private Cursor queryPage(int offset) {

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Locale.US keeps %d in ASCII digits whatever the device locale, so the SQL stays valid.
        // Example: offset 100 skips the 100 highest ids and returns at most the next 50.
        Cursor cursor = db.rawQuery(String.format(Locale.US,
            "SELECT * FROM %s ORDER BY %s DESC LIMIT 50 OFFSET %d",
            DATABASE_TABLE, COLUMN_ID, offset), null);

        return new IdAliasCursor(cursor);
    }

    synchronized void deleteReceipt(ReceiptDAO receiptDao) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Matches by id only; when no row has that id, nothing is removed and no error is raised.
        db.delete(DATABASE_TABLE,
            COLUMN_ID + "=?", new String[]{Integer.toString(receiptDao.getItemId())});

        Logger.logDebug(TAG, "deleteReceipt(). Receipt deleted. Id: " + receiptDao.getItemId());
    }

    synchronized void insertReceipt(ReceiptDAO receiptDao) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.insert(DATABASE_TABLE, null, receiptDao.toContentValues());

        Logger.logDebug(TAG, "insertNewReceipt(). Receipt inserted. Id: " + receiptDao.getItemId());
    }

    synchronized void updateReceipt(ReceiptDAO receiptDao) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the insert commit as one unit; endTransaction rolls both back unless
        // setTransactionSuccessful ran first.
        db.beginTransaction();
        db.delete(DATABASE_TABLE,
            COLUMN_ID + "=?", new String[]{Integer.toString(receiptDao.getItemId())});

        db.insert(DATABASE_TABLE, null, receiptDao.toContentValues());
        db.setTransactionSuccessful();
        db.endTransaction();

        Logger.logDebug(TAG, "updateReceipt(). Receipt updated. Id: " + receiptDao.getItemId());
    }

    synchronized void insertReceipts(List<ReceiptDAO> receiptsList) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All inserts from the list commit together at endTransaction, and an empty list commits
        // nothing.
        db.beginTransaction();

        for (ReceiptDAO receiptDao : receiptsList) {
            db.insert(DATABASE_TABLE, null, receiptDao.toContentValues());

            Logger.logDebug(TAG, "insertNewReceipts(). Receipt inserted. Id: " + receiptDao.getItemId());
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    synchronized void deleteReceipts(List<ReceiptDAO> receiptsList) {

        for (ReceiptDAO receiptDao : receiptsList) {
            // Each deleteReceipt call takes the same monitor again, which Java allows for the
            // owning thread; the deletes share no transaction, so each one commits on its own.
            deleteReceipt(receiptDao);
        }
    }

    /*
      Updates only if:
        * the DB already contains the receipt or
        * min receipt id in the DB is less or equal than the receipt's id
     */
    synchronized List<ReceiptDAO> updateReceipts(List<ReceiptDAO> receiptsList) {

        List<ReceiptDAO> updated = new ArrayList<>();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // The smallest stored id is read once, inside the transaction, before any row changes.
        int minId = minId(db);

        for (ReceiptDAO receiptDao : receiptsList) {
            // A receipt is stored when its id is already present or is at least the smallest
            // stored id. Example with ids 100 to 200 stored: id 150 passes, id 250 passes because
            // 250 >= 100, and id 90 is skipped because it is absent and below 100.
            if (hasReceipt(db, receiptDao.getItemId()) || receiptDao.getItemId() >= minId) {
                updated.add(receiptDao);

                db.delete(DATABASE_TABLE, COLUMN_ID + "=?",
                    new String[]{Integer.toString(receiptDao.getItemId())});
                db.insert(DATABASE_TABLE, null, receiptDao.toContentValues());
                Logger.logDebug(TAG, "updateReceipts(). Receipt updated. Id: " + receiptDao.getItemId());
            } else {
                Logger.logDebug(TAG, "updateReceipts(). Skipped updating receipt. Id: " + receiptDao.getItemId());
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        // Only the receipts that were written are returned, in input order.
        return updated;
    }

    List<ReceiptDAO> getAllReceipts() {
        return readReceipts(queryAll());
    }

    public List<ReceiptDAO> getRecentReceipts() {
        return readReceipts(queryRecent());
    }

    public List<ReceiptDAO> getReceiptPage(int pageNum) {
        // pageNum is passed unchanged to queryPage, where it becomes the SQL row OFFSET.
        return readReceipts(queryPage(pageNum));
    }

    public int getReceiptCount() {

        Cursor cursor = null;
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT count(*) FROM " + DATABASE_TABLE, null);

            // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty
            // table and getInt(0) then returns 0.
            cursor.moveToFirst();
            return cursor.getInt(0);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private List<ReceiptDAO> readReceipts(Cursor cursor) {

        final List<ReceiptDAO> receiptList = new ArrayList<>();

        try {
            // moveToFirst is false on an empty result, so no ReceiptDAO is built and an empty list
            // is returned. Each ReceiptDAO is built from the cursor's current row before
            // moveToNext advances it.
            if (cursor.moveToFirst()) {

                do {
                    receiptList.add(new ReceiptDAO(cursor));

                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return receiptList;
    }

    public ReceiptDAO getReceipt(int receiptId) {

        Cursor cursor = null;

        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(DATABASE_TABLE,
                columns,
                COLUMN_ID + "=?",
                new String[]{Integer.toString(receiptId)}, null, null, null);

            if (cursor.moveToFirst()) {
                return new ReceiptDAO(cursor);
            }

            // No matching row yields null, so callers must handle a missing receipt.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses the caller's database handle, so inside updateReceipts it runs within the same open
     * transaction and sees rows written earlier in the loop.
     */
    private synchronized boolean hasReceipt(SQLiteDatabase db, int receiptId) {

        Cursor cursor = null;

        try {
            cursor =
                db.query(DATABASE_TABLE, columns, COLUMN_ID + "=?",
                    new String[]{Integer.toString(receiptId)}, null, null, null);

            // True when at least one row matched the id.
            return cursor.moveToFirst() && (cursor.getCount() > 0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private int minId(SQLiteDatabase db) {

        Cursor cursor = null;

        try {
            // Called only from updateReceipts, on the handle whose transaction is already open.
            cursor = db.rawQuery(String.format(Locale.US, "SELECT min(%s) FROM %s", COLUMN_ID, DATABASE_TABLE), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps lookups of the "_id" column to the table's "id" column.
     */
    private static final class IdAliasCursor extends CursorWrapper {

        IdAliasCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public int getColumnIndex(String columnName) {
            // Each lookup goes through mapColumnName, so "_id" resolves to the index of "id" and
            // every other name passes through unchanged.
            return super.getColumnIndex(mapColumnName(columnName));
        }

        @Override
        public int getColumnIndexOrThrow(String columnName) {
            return super.getColumnIndexOrThrow(mapColumnName(columnName));
        }

        private String mapColumnName(String columnName) {
            return BaseColumns._ID.equals(columnName) ? COLUMN_ID : columnName;
        }
    }

    public void deleteAll() {

        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where-clause removes every row in the table.
        db.delete(DATABASE_TABLE, null, null);
    }
}
