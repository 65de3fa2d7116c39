/*
 * Keeps one shared SQLite helper for a history table, built lazily through double-checked locking.
 * The file name includes an environment number from preferences, so environment 4 gives
 * "jumeiyoupinhistory4.db". Any upgrade to version 9 drops and rebuilds the table and loses stored
 * rows. close clears the shared helper so the next getInstance call builds a new one.
 */
package com.selrelor.usercenter.component.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class SQLiteHistoryHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 9;
    private static final String DATABASE_NAME = "jumeiyoupinhistory";

    public static final String TBL_HISTORY = DBTables.TBL_HISTORY;

    /**
     * volatile lets double-checked locking hand other threads a fully constructed helper.
     */
    private static volatile SQLiteHistoryHelper mHelper = null;

    public SQLiteHistoryHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static SQLiteHistoryHelper getInstance(Context context) {
        if (mHelper == null) {
            synchronized (SQLiteHistoryHelper.class) {
                if (mHelper == null) {
                    // The preference is read only when the helper is first built, so changing it
                    // has no effect until close resets the helper.
                    int environment = PrefsHelper.getInstance(context).getInt("environment", 4);
                    String fileName = DATABASE_NAME + environment + ".db";
                    mHelper = new SQLiteHistoryHelper(context, fileName, null, DATABASE_VERSION);
                }
            }
        }

        return mHelper;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NBSSQLiteInstrumentation.execSQL(
                db,
                "create table if not exists " + TBL_HISTORY + " (" + BaseColumns._ID + " INTEGER NOT NULL PRIMARY KEY,"
                        + DBColumns.COLUMN_ITEM_ID + " TEXT NOT NULL,"
                        + DBColumns.COLUMN_PRODUCT_ID + " TEXT NOT NULL,"
                        + DBColumns.COLUMN_TYPE + " TEXT NOT NULL,"
                        + DBColumns.COLUMN_UPDATE_TIME + " TEXT NOT NULL"
                        + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        NBSSQLiteInstrumentation.execSQL(db, "drop table if exists " + TBL_HISTORY);
        // This table is dropped here, but onCreate does not recreate it.
        NBSSQLiteInstrumentation.execSQL(db, "drop table if exists " + DBTables.TBL_PRODUCT);
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        super.close();
        // The field is cleared after the database closes, so getInstance never returns a closed
        // helper.
        mHelper = null;
    }
}
