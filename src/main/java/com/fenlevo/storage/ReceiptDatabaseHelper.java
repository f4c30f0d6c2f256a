/*
 * Creates and migrates the SQLite database that caches receipts in a single receipts table, whose
 * columns match what ReceiptDAO reads and writes. onCreate builds the current schema directly.
 * onUpgrade runs every migration step newer than the installed version in ascending order, so a
 * version 3 database goes through the steps for versions 4 to 8.
 */
package com.fenlevo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.Logger;

/**
 * Sets up the local sqlite database for caching receipts.
 */

class ReceiptDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes existing installs run onUpgrade; a new migration needs a matching
     * oldVersion check there, and CREATE_STATEMENTS must match the resulting schema.
     */
    private static final int DB_VER = 8;
    private static final String DB_TABLE = "receipts";
    private static String[] CREATE_STATEMENTS = {"CREATE TABLE " + DB_TABLE +
                    " (id INTEGER PRIMARY KEY, " +
                    "uploaded_time INTEGER, " +
                    "rdl TEXT, " +
                    "state INTEGER, " +
                    "reward TEXT, " +
                    "message TEXT, " +
                    "images TEXT, " +
                    "last_updated INTEGER, " +
                    "mark_incorrect INTEGER, " +
                    "illegible_caption TEXT, " +
                    "illegible_reason TEXT, " +
                    "surveys TEXT" +
                    ");"
    };

    ReceiptDatabaseHelper(Context context) {
        // The table name also serves as the database file name.
        super(context, DB_TABLE, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when no database exists yet; upgraded installs never pass through here.
        for (String statement: CREATE_STATEMENTS){
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These are independent ifs rather than else-ifs, so an old database passes through each
        // later step in turn.
        if (oldVersion < 2) {
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 2 fields");
            db.execSQL("ALTER TABLE receiptqueue ADD COLUMN 'pos_lat' REAL DEFAULT 0;");
            db.execSQL("ALTER TABLE receiptqueue ADD COLUMN 'pos_lon' REAL DEFAULT 0;");
            db.execSQL("ALTER TABLE receiptqueue ADD COLUMN 'pos_accuracy' REAL DEFAULT 0;");
            db.execSQL("ALTER TABLE receiptqueue ADD COLUMN 'pos_lag' INTEGER DEFAULT 0;");
        }
        if (oldVersion < 3){
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 3 fields");
            db.execSQL("ALTER TABLE receipts ADD COLUMN 'banner_image' TEXT;");
        }
        if (oldVersion < 4) {
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 4 fields");
            db.execSQL("ALTER TABLE receipts ADD COLUMN 'mark_incorrect' INTEGER DEFAULT 1;");
        }
        if (oldVersion < 5) {
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 5 fields");
            db.execSQL("ALTER TABLE receipts ADD COLUMN 'illegible_caption' TEXT;");
        }
        if(oldVersion < 6) {
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 6 fields");
            // Rebuilds the table by copying rows into a temporary backup, dropping receipts,
            // recreating it with the listed untyped columns, and then copying the rows back.
            db.execSQL(
                    "CREATE TEMPORARY TABLE receipts_backup(" +
                    "'id'," +
                    "'uploaded_time'," +
                    "'rdl'," +
                    "'state'," +
                    "'detailed_state'," +
                    "'reward'," +
                    "'qualifying'," +
                    "'message'," +
                    "'images'," +
                    "'last_updated'," +
                    "'mark_incorrect'," +
                    "'illegible_caption'," +
                    "'surveys'" +
                    ");"
            );
            // SELECT * requires receipts to have exactly as many columns as the backup lists, in
            // matching order.
            db.execSQL("INSERT INTO receipts_backup SELECT * FROM receipts;");
            db.execSQL("DROP TABLE receipts;");
            db.execSQL(
                    "CREATE TABLE receipts(" +
                    "'id'," +
                    "'uploaded_time'," +
                    "'rdl'," +
                    "'state'," +
                    "'detailed_state'," +
                    "'reward'," +
                    "'qualifying'," +
                    "'message'," +
                    "'images'," +
                    "'last_updated'," +
                    "'mark_incorrect'," +
                    "'illegible_caption'," +
                    "'surveys'" +
                    ");"
            );
            db.execSQL("INSERT INTO receipts SELECT * FROM receipts_backup;");
            db.execSQL("DROP TABLE receipts_backup;");
        }
        // Columns added after the rebuild are appended after surveys.
        if(oldVersion < 7){
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 7 optional_scan field.");
            db.execSQL("ALTER TABLE receipts ADD COLUMN 'optional_scan' TEXT;");
        }
        // Adds illegible_reason, which toContentValues writes and the Cursor constructor reads.
        if (oldVersion < 8) {
            Logger.logInfo("ReceiptDataOpenHelper", "Upgrading database. Adding DB_VER 8 illegible_reason field.");
            db.execSQL("ALTER TABLE receipts ADD COLUMN 'illegible_reason' TEXT;");
        }
    }

}
