/*
 * Creates owlEvent.db at schema version 3 with a single owlEvent table. Files from older versions
 * are brought to the same columns with ALTER TABLE statements chosen by their old version.
 */
package com.jm.android.session.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class OwlEventDbHelper extends SQLiteOpenHelper {
    private static int DB_VERSION = 3;

    public OwlEventDbHelper(Context context) {
        super(context, "owlEvent.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New rows get owlUploadCount 0 when an insert leaves it out.
        String create = "CREATE TABLE owlEvent (_id integer primary key autoincrement, owlId varchar(50), owlExtra varchar(150), owlTime varchar(50), owlEP varchar(150), owlUploadCount integer default '0')";
        // A non-null db always passes the instanceof test, so the statement goes through the
        // instrumentation wrapper.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(create);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, create);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String alter;
        try {
            // version 1 lacks both columns, version 2 lacks only owlEP
            if (1 == oldVersion) {
                alter = "ALTER TABLE owlEvent ADD owlUploadCount integer default '0'";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(alter);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, alter);
                }
                alter = "ALTER TABLE owlEvent ADD owlEP varchar(150) default ''";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(alter);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, alter);
                }
            }
            // The two checks are separate and oldVersion never changes, so a version-1 file adds
            // owlEP once, in the first block, and skips this one.
            if (2 == oldVersion) {
                alter = "ALTER TABLE owlEvent ADD owlEP varchar(150) default ''";
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(alter);
                } else {
                    NBSSQLiteInstrumentation.execSQL(db, alter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
