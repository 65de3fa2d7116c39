/*
 * Creates the eagleeye.db SQLite file at schema version 1, with a browse table and an event table
 * whose columns match the BrowseRecord and EventRecord annotations.
 */
package com.jm.android.session.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class EagleEyeDbHelper extends SQLiteOpenHelper {
    private static int DB_VERSION = 1;

    public EagleEyeDbHelper(Context context) {
        super(context, "eagleeye.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String browseCreate = "CREATE TABLE browse (_id integer primary key autoincrement, page varchar(50), frompage varchar(50), fromtype varchar(50), pageAttribute varchar(150), fromPageAttribute varchar(150), fromid varchar(50), timestamp varchar(50))";
        // For any non-null db the instanceof test is true, so the statement runs through the
        // instrumentation's execSQL wrapper.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(browseCreate);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, browseCreate);
        }
        String eventCreate = "CREATE TABLE event (_id integer primary key autoincrement, eventId varchar(50), eventPage varchar(50), eventTime varchar(50), pageAttribute varchar(150), eventAttribute varchar(150))";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(eventCreate);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, eventCreate);
        }
    }

    /**
     * With DB_VERSION at 1 this has no steps; raising the version would open the file with no
     * schema change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
