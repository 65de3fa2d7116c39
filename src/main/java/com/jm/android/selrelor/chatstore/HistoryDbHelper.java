/*
 * Opens the app's History SQLite database through one shared SQLiteOpenHelper that getInstance
 * creates lazily. onCreate builds the History table with every column NOT NULL. onUpgrade drops
 * the table and recreates it, so stored history is lost whenever the schema version changes. close
 * releases the database and clears the shared instance, so the next getInstance call builds a
 * fresh helper.
 */
package com.jm.android.selrelor.chatstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * History数据库帮助类
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    // 数据库的实例
    private static volatile HistoryDbHelper instance = null;


    public HistoryDbHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /*
	 * 获取数据库的惟一实例
	 */
    public static HistoryDbHelper getInstance(Context context) {

        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // helper, and the second check inside the lock stops two threads from creating two
        // helpers. The context of the first caller is the one kept.
        if (instance == null) {
            synchronized (HistoryDbHelper.class) {

                if (instance == null) {
                    instance = new HistoryDbHelper(context, "jumeiyoupinhistory.db", null, 8);
                }

            }
        }

        return instance;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists History (");
        sb.append(BaseColumns._ID);
        sb.append(" INTEGER NOT NULL PRIMARY KEY,");
        sb.append("itemId TEXT NOT NULL,");
        sb.append("productName TEXT NOT NULL,");
        sb.append("price REAL NOT NULL,");
        sb.append("hangtaPrice REAL NOT NULL,");
        sb.append("imgUrl TEXT NOT NULL,");
        sb.append("star REAL NOT NULL,");
        sb.append("ishashid TEXT NOT NULL,");
        // time is written as a string of seconds; because the column is declared TIMESTAMP it has
        // numeric affinity, so ORDER BY time compares the values as numbers.
        sb.append("time TIMESTAMP NOT NULL,");
        sb.append("discount REAL NOT NULL,");
        sb.append("buyerNumber INTEGER NOT NULL,");
        sb.append("foreignPrice REAL NOT NULL,");
        sb.append("foreignSymbol TEXT NOT NULL,");

        sb.append("flagurl TEXT NOT NULL,");
        sb.append("type REAL NOT NULL,");
        sb.append("more TEXT NOT NULL");

        sb.append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists History");
        db.execSQL("drop table if exists product");
        onCreate(db);
    }

    /*
	 * 关闭数据库
	 */
    @Override
    public synchronized void close() {
        super.close();
        instance = null;
    }


}
