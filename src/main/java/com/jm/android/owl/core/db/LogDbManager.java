/*
 * Stores LogBean records in the single SQLite table "jmowl", keyed by id, and reads or deletes
 * them. Each operation wraps its work in open and close, which share a reference count: the
 * writable database opens on the first open and closes when the count returns to zero. Database
 * calls go through an instrumentation wrapper, chosen by the same instanceof test used in
 * LogDbHelper. getInstance hands out one lazily created shared instance.
 */
package com.jm.android.owl.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@NBSInstrumented
public class LogDbManager {

    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Example: two overlapping callers raise the count to 1 and then 2, so only the first opens
     * the database; their closes bring it to 1 and then 0, and only the last one closes it.
     */
    public synchronized void open() throws SQLException {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            database = dbHelper.getWritableDatabase();
            Log.d("LogDbManager", "database is open");
        }
    }

    public synchronized void close() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            database.close();
            Log.d("LogDbManager", "database is close");

        }
    }

    /**
     * Created lazily by getInstance; the public constructor can still build separate instances,
     * each with its own helper, database reference and counter.
     */
    public static LogDbManager instance;

    public static synchronized LogDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogDbManager(context);
        }
        return instance;
    }

    private SQLiteDatabase database;
    private final LogDbHelper dbHelper;

    public LogDbManager(Context context) {
        dbHelper = new LogDbHelper(context);
    }

    public static final String TABLE_LOG = "jmowl";
    public static final String COLUMN_LOG_ID = "id";
    public static final String COLUMN_LOG = "log";
    public static final String COLUMN_TYPE = "type";


    /**
     * Produces "create table jmowl( id text primary key,log text,type text );".
     */
    public static String getCreateSql() {
        String sql = "create table " + TABLE_LOG + "( " + COLUMN_LOG_ID + " " +
                "text primary key," + COLUMN_LOG + " text," + COLUMN_TYPE + " text" + " );";
        return sql;
    }

    public void saveLog(LogBean log) {
        insertLogToDb(log);
    }

    public void saveLog(String id, String log, String type) {
        LogBean logBean = new LogBean(id, log, type);
        insertLogToDb(logBean);
    }

    /**
     * replace inserts the row, or overwrites the existing row with the same id primary key, so
     * saving an id twice keeps only the latest log and type.
     */
    public void insertLogToDb(LogBean log) {
        open();
        if (!(database instanceof SQLiteDatabase)) {
            database.replace(TABLE_LOG, null, logToContentValues(log));
        } else {
            NBSSQLiteInstrumentation.replace(database, TABLE_LOG, null, logToContentValues(log));
        }

        close();
    }

    public List<LogBean> getAllLogs() {
        String sql = "select * from " + TABLE_LOG;
        open();
        Cursor cursor;
        List<LogBean> logBeans = new ArrayList<LogBean>();
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(database, sql, null);
        }
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LogBean logBean = cursorToLog(cursor);
            if (logBean != null)
                logBeans.add(logBean);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        close();
        return logBeans;
    }

    /**
     * Deletes the row whose id equals the argument; an unknown id removes nothing.
     */
    public void removeLog(String id) {
        open();
        if (!(database instanceof SQLiteDatabase)) {
            database.delete(TABLE_LOG, "id=?", new String[]{id});
        } else {
            NBSSQLiteInstrumentation.delete(database, TABLE_LOG, "id=?", new String[]{id});
        }
        close();
    }

    /**
     * Reads by column name from the current row, so the cursor must already be positioned on a
     * row.
     */
    public LogBean cursorToLog(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex(COLUMN_LOG_ID));
        String log = cursor.getString(cursor.getColumnIndex(COLUMN_LOG));
        String type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
        LogBean logBean = new LogBean(id, log, type);
        return logBean;
    }

    public ContentValues logToContentValues(LogBean log) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_LOG_ID, log.id);
        cv.put(COLUMN_LOG, log.log);
        cv.put(COLUMN_TYPE, log.type);
        return cv;
    }

}
