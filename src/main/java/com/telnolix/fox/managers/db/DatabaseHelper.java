/*
 * Opens and creates the local SQLite file record.db, which holds one RECORD table of text columns
 * keyed by an autoincrement id. Callers get one shared instance through getDBInstence.
 * SQLiteOpenHelper calls onCreate on the first open and onUpgrade when VERSION rises.
 */
package com.telnolix.fox.managers.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    public static final String RECORDDB = "record.db";
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the next open run onUpgrade,
     * which drops the table and its rows.
     */
    public static int VERSION = 1;
    private static final String CREATE_RECORD = "CREATE TABLE RECORD(" +
            "id integer primary key autoincrement," +
            "customerID text," +
            "ordernumber text," +
            "optionname text," +
            "opid text," +
            "clientname text," +
            "shopid text," +
            "number text," +
            "time text," +
            "date text," +
            "power text," +
            "temperature text," +
            "temperatureRecord text," +
            "deviceid text," +
            "devicecode text," +
            "powerRecord text," +
            "pressureRecord text," +
            "puissance text)";
    public static final String RECORD = "RECORD";
    public static DatabaseHelper databaseHelper = null;

    /**
     * Synchronized so that concurrent first calls build a single helper; later calls return that
     * helper and ignore their arguments.
     */
    public synchronized static DatabaseHelper getDBInstence(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context, name, factory, version);
        }
        return databaseHelper;
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version arguments are not used here, so the file is always record.db at the
        // current VERSION.
        super(context, RECORDDB, factory, VERSION);
        mContext = context;
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_RECORD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // An upgrade discards all stored records rather than migrating them, and TEMPORARY_RECORD
        // is removed and not recreated.
        db.execSQL("DROP TABLE IF EXISTS " + RECORD);
        db.execSQL("DROP TABLE IF EXISTS " + "TEMPORARY_RECORD");
        onCreate(db);
    }
}
