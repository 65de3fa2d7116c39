/*
 * Keeps watcher records and their log rows in a local SQLite store, tracks the total stored size
 * and trims the oldest records once it exceeds the configured cache limit. Each database operation
 * opens the writable database through one kept open helper and builds a fresh WatcherDaoMaster and
 * session; all of them but exportLog catch and print their exceptions. insertLog adds each log's
 * size to its owning entity row, so that per-entity size column is what getCacheSize sums and
 * evictOldCache subtracts. Raw SQL goes through NBSSQLiteInstrumentation when the greenDAO
 * Database is an SQLiteDatabase, and through Database directly otherwise.
 */
package com.jm.android.watcher.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.model.entity.DeviceInfoEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.utils.LogFileWriter;
import com.jm.android.watcher.utils.WatcherLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.database.Database;

import java.io.File;

@NBSInstrumented
public class WatcherDbManager {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static WatcherDbManager instance;
    private WatcherDaoMaster.WatcherDevOpenHelper openHelper;
    public Context context;

    private WatcherDbManager(Context context) {
        this.context = context;
        // The dev helper drops and recreates all tables on any schema version change.
        openHelper = new WatcherDaoMaster.WatcherDevOpenHelper(context, "JMWatcher.db");
    }

    public static WatcherDbManager getInstance(Context context) {
        if (instance == null) {
            instance = new WatcherDbManager(context);
        }
        return instance;
    }


    /**
     * Null entities are ignored; after a successful insert the cache limit is checked, so one
     * insert may evict older records.
     */
    public void insertEntity(DeviceInfoEntity entity) {
        if (entity != null) {
            try {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherEntityDao dao = session.getJMWatcherEntityDao();

                dao.insert(entity);
                evictOldCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs are inserted first, then their size is credited to the matching entity row, then
     * eviction runs so the new size counts toward the limit.
     */
    public void insertLog(WatcherLogEntity entity) {
        if (entity != null) {
            try {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherLogEntityDao dao = session.getJMWatcherLogEntityDao();

                dao.insert(entity);
                addEntitySize(entity.watchID, entity.size);
                evictOldCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null id or zero size does nothing; for example size 2.5 for id "a" raises the size column
     * of the row whose watch id is 'a' by 2.5, and no row changes if none matches.
     */
    private void addEntitySize(String watchID, double size) {
        if (watchID != null && size != 0) {
            try {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherEntityDao entityDao = session.getJMWatcherEntityDao();

                Database db = entityDao.getDatabase();
                // The id is quoted with sqlEscapeString, so quotes inside it stay part of the
                // literal.
                String sql = "update " + entityDao.getTablename()
                        + " set " + JMWatcherEntityDao.Properties.size.columnName + " = " + JMWatcherEntityDao.Properties.size.columnName + "+" + size
                        + " where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + DatabaseUtils.sqlEscapeString(watchID);
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
                } else {
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes whole records, oldest time first, until the amount over the limit is used up.
     * Example: total 120 and limit 100 give an excess of 20; an oldest row of size 15 leaves 5,
     * the next row of size 10 leaves -5 and the loop stops, so two records and their logs are
     * removed.
     */
    public synchronized void evictOldCache() {
        try {
            double cacheSize = getCacheSize();
            // The limit comes from WatcherManager's config; a difference of zero or less means
            // nothing is evicted.
            double size = cacheSize - WatcherManager.getInstance().getConfig().getCacheSize();

            if (size > 0) {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherEntityDao dao = session.getJMWatcherEntityDao();

                Cursor cursor = dao.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();
                if (cursor != null) {
                    // moveToNext runs before the size check, so the cursor advances once more even
                    // on the pass that ends the loop.
                    while (cursor.moveToNext() && size > 0) {
                        double tempSize = cursor.getDouble(cursor.getColumnIndex(JMWatcherEntityDao.Properties.size.columnName));
                        String watchID = cursor.getString(cursor.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));

                        // For the current watch id deleteWatcher only resets its size to 0, so
                        // that row stays and still counts down the excess.
                        deleteWatcher(watchID);
                        deleteLog(watchID);
                        size -= tempSize;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the sum of the size column over all entity rows, or 0 when the query yields no row
     * or throws.
     */
    public double getCacheSize() {
        try {
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
            WatcherDaoSession session = daoMaster.newSession();
            JMWatcherEntityDao entityDao = session.getJMWatcherEntityDao();

            Database db = entityDao.getDatabase();
            double temp = 0;
            String sql = "select sum(" + JMWatcherEntityDao.Properties.size.columnName + ") from JMWATCHER_ENTITY";


            Cursor result;
            if ((Object) db instanceof SQLiteDatabase) {
                result = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db,sql,null);
            } else {
                result = db.rawQuery(sql, null);
            }

            // The sum is written through WatcherLog.error each time it is read.
            if (result != null && result.moveToFirst()) {
                WatcherLog.error("cache size :" + result.getDouble(0));
                temp = result.getDouble(0);
                result.close();
                return temp;
            } else {
                WatcherLog.error("cursor is null or cursor not exist data");
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Removes every log row for one watch id; the column name comes from the entity DAO's watchId
     * property.
     */
    public void deleteLog(String watchID) {
        if (watchID != null) {
            try {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherLogEntityDao dao = session.getJMWatcherLogEntityDao();

                Database db = dao.getDatabase();
                String sql = "delete from JMWATCHER_LOG_ENTITY"
                        + " where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + DatabaseUtils.sqlEscapeString(watchID);
                if ((Object) db instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
                } else {
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only one entity row, with its size reset to 0, and empties the whole log table.
     * String.valueOf turns a null id into the text "null", which is then matched as a literal.
     */
    public void deleteAllExcept(String watchID) {
        try {
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
            WatcherDaoSession session = daoMaster.newSession();
            JMWatcherEntityDao entityDao = session.getJMWatcherEntityDao();

            Database db = entityDao.getDatabase();
            String sql = "update JMWATCHER_ENTITY set " + JMWatcherEntityDao.Properties.size.columnName + " = 0 where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(watchID));
            if ((Object) db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db,sql);
            } else {
                db.execSQL(sql);
            }

            Database db2 = entityDao.getDatabase();
            // Rows for all other ids are removed after the kept row's size is cleared.
            sql = "delete from JMWATCHER_ENTITY where " + JMWatcherEntityDao.Properties.watchId.columnName + " != " + DatabaseUtils.sqlEscapeString(String.valueOf(watchID));
            if ((Object) db2 instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db2,sql);
            } else {
                db2.execSQL(sql);
            }

            JMWatcherLogEntityDao logEntityDao = session.getJMWatcherLogEntityDao();

            Database db3 = logEntityDao.getDatabase();
            // All log rows go, including those of the kept id, which matches its size now being 0.
            sql = "delete from JMWATCHER_LOG_ENTITY";
            if ((Object) db3 instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db3,sql);
            } else {
                db3.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null ids are ignored.
     */
    public void deleteWatcher(String watchID) {
        if (watchID != null) {
            try {
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
                WatcherDaoSession session = daoMaster.newSession();
                JMWatcherEntityDao entityDao = session.getJMWatcherEntityDao();

                // The current watcher's row is kept with its size reset; any other row is removed.
                if (watchID.equals(WatcherManager.watchId)) {
                    Database db1 = entityDao.getDatabase();
                    String sql = "update JMWATCHER_ENTITY set " + JMWatcherEntityDao.Properties.size.columnName + " = 0 where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + DatabaseUtils.sqlEscapeString(watchID);
                    if ((Object) db1 instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db1,sql);
                    } else {
                        db1.execSQL(sql);
                    }
                } else {
                    Database db2 = entityDao.getDatabase();
                    String sql = "delete from JMWATCHER_ENTITY where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + DatabaseUtils.sqlEscapeString(watchID);
                    if ((Object) db2 instanceof SQLiteDatabase) {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db2,sql);
                    } else {
                        db2.execSQL(sql);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every entity that has at least one log into a JSON-style array and returns the
     * written file, or null when the entity table is empty. Example with two entities: "[ \n { \n"
     * + textA + ",\"allData\":[l1,l2] }\n, { \n" + textB + ",\"allData\":[l3] }\n]". Exceptions
     * reach the caller.
     */
    public File exportLog() throws Exception {
        File file = null;
        WatcherLog.error("start write log :" + System.currentTimeMillis());
        WatcherDaoMaster daoMaster = new WatcherDaoMaster(getDatabase());
        WatcherDaoSession session = daoMaster.newSession();
        JMWatcherEntityDao entityDao = session.getJMWatcherEntityDao();

        // Entities are written in ascending time order.
        Cursor entityCursor = entityDao.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();
        if (entityCursor != null && entityCursor.getCount() != 0) {
            LogFileWriter logWriter = LogFileWriter.getInstance();
            // The writer is opened only when at least one entity row exists; if none of them has
            // logs, it is closed without writing anything and its file is still returned.
            logWriter.open(null);

            boolean isWriteAllData = false;
            while (entityCursor.moveToNext()) {
                String watchID = entityCursor.getString(entityCursor.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));
                String text = entityCursor.getString(entityCursor.getColumnIndex(JMWatcherEntityDao.Properties.text.columnName));
                JMWatcherLogEntityDao logEntityDao = session.getJMWatcherLogEntityDao();
                // Each entity's logs come from a separate query filtered by its watch id.
                Cursor logCursor = logEntityDao.queryBuilder().where(JMWatcherLogEntityDao.Properties.watchId.eq(watchID)).buildCursor().query();
                if (logCursor != null && logCursor.getCount() != 0) {

                    // The opening bracket goes before the first written entity, and a comma goes
                    // before each later one.
                    if (!isWriteAllData) {
                        logWriter.write("[ \n");
                        isWriteAllData = true;
                    } else {
                        logWriter.write(",");
                    }

                    logWriter.write(" { \n");

                    // The stored text is written as is, followed directly by the allData key, so
                    // it has to hold the object's leading members without braces.
                    logWriter.write(text);
                    logWriter.write(",\"allData\":");
                    logWriter.write("[");

                    while (logCursor.moveToNext()) {
                        String log = logCursor.getString(logCursor.getColumnIndex(JMWatcherLogEntityDao.Properties.watcherLog.columnName));
                        logWriter.write(log);
                        // isLast leaves out the comma after the final log so the inner array stays
                        // well formed.
                        if (!logCursor.isLast()) {
                            logWriter.write(",");
                        }
                    }

                    logWriter.write("]");
                    logWriter.write(" }");
                    logWriter.write("\n");
                }
                logCursor.close();
            }

            entityCursor.close();
            // The closing bracket is written only if the opening one was.
            if (isWriteAllData) {
                logWriter.write("]");
            }
            logWriter.close();
            WatcherLog.error("end write log :" + System.currentTimeMillis());
            // The returned file is the writer's shared static logFile.
            file = LogFileWriter.logFile;
        } else if (entityCursor != null) {
            entityCursor.close();
        }
        return file;
    }

    /**
     * Recreates the helper if it is null; getWritableDatabase opens the file or creates it, which
     * runs onCreate.
     */
    private SQLiteDatabase getDatabase() {
        if (openHelper == null) {
            openHelper = new WatcherDaoMaster.WatcherDevOpenHelper(context, "JMWatcher.db");
        }
        SQLiteDatabase database = openHelper.getWritableDatabase();
        return database;
    }
}
