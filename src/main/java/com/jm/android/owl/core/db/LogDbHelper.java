/*
 * Opens the "jmowl.db" SQLite database at version 1. When the database is first created, it runs
 * the table definition from LogDbManager.getCreateSql through an instrumentation wrapper;
 * onUpgrade leaves the schema untouched.
 */
package com.jm.android.owl.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class LogDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "jmowl.db";

    public LogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = LogDbManager.getCreateSql();
        // The parameter is declared SQLiteDatabase, so any non-null argument passes the instanceof
        // test and takes the instrumented branch.
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            sqLiteDatabase.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(sqLiteDatabase, sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
