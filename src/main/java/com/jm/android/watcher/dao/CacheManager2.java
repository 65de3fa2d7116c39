/*
 * Keeps a local SQLite store of watch entity rows and their log rows within a configured size
 * budget. Inserting a log adds its size to the owning entity's size column, then trimCache sums
 * all entity sizes and, while over the maximum, clears the oldest entities and their logs. The
 * entity whose watchId equals Watcher.watchId is only zeroed, not deleted. exportLogs walks
 * entities oldest first and writes each entity's text and its log strings as a JSON-style array
 * through LogFileWriter. Each method gets its database from openDatabase and builds a fresh DAO
 * session, and all but exportLogs catch and print exceptions instead of throwing.
 */
package com.jm.android.watcher.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.report.model.AppInfo;
import com.jm.android.watcher.report.model.WatchEntity;
import com.jm.android.watcher.util.LogFileWriter;
import com.jm.android.watcher.util.WatcherLogger;

import java.io.File;
import java.io.IOException;

public class CacheManager2 {

    /**
     * Created on the first getInstance call; the Context passed then is the one kept.
     */
    private static CacheManager2 instance;
    /**
     * Opens the file "JMWatcher.db"; openDatabase rebuilds it if it becomes null.
     */
    private WatcherDaoMaster.WatcherOpenHelper dbHelper;

    public Context context;

    private CacheManager2(Context context){
        this.context = context;
        dbHelper = new WatcherDaoMaster.WatcherOpenHelper(context, "JMWatcher.db");
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static CacheManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager2(context);
        }
        return instance;
    }

    /**
     * 插入数据库实体
     */
    public void insertEntity(WatchEntity e){
        if(e == null){
            return;
        }
        try{

            SQLiteDatabase sqLiteDatabase = openDatabase();
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(sqLiteDatabase);
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherEntityDao dao = daoSession.getJMWatcherEntityDao();

            // The entity's own size field is stored as given; addSize is not applied here.
            dao.insert(e);

            // Trimming right after each insert checks the total again whenever the store grows.
            trimCache();
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * 插入数据库日志
     * @param appInfo
     */
    public void insertLog(AppInfo appInfo){
        if(appInfo == null){
            return;
        }

        try{
            SQLiteDatabase sqLiteDatabase = openDatabase();
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(sqLiteDatabase);
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherLogEntityDao dao = daoSession.getJMWatcherLogEntityDao();

            dao.insert(appInfo);

            // addSize must run before trimCache so the new log's size is part of the total being
            // checked. Example: an entity row with size 10 plus a log of size 2.5 becomes 12.5.
            addSize(appInfo.watchId , appInfo.size);
            trimCache();
        }catch(Exception e){
            e.printStackTrace();
        }



    }

    private void addSize(String watchId , double size){

        // A zero size would change nothing, so the update is skipped; negative sizes are not
        // filtered and lower the total.
        if(watchId == null || size == 0){
            return;
        }

        try{
            SQLiteDatabase sqLiteDatabase = openDatabase();
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(sqLiteDatabase);
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherEntityDao dao = daoSession.getJMWatcherEntityDao();

            StringBuilder sb = new StringBuilder();
            // The double is appended as text, so 2.5 produces "size + 2.5"; the watchId is quoted
            // by sqlEscapeString.
            sb.append("update ").append(dao.getTablename()).append(" set ")
                    .append(JMWatcherEntityDao.Properties.size.columnName).append(" = ")
                    .append(JMWatcherEntityDao.Properties.size.columnName).append("+").append(size).append(" where ")
                    .append(JMWatcherEntityDao.Properties.watchId.columnName).append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(watchId));

            // If no entity row has this watchId, no row is updated and the log's size is never
            // counted in the total.
            dao.getDatabase().execSQL(sb.toString());
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Synchronized so two trims on this instance cannot run over the same rows at once.
     */
    public synchronized void trimCache(){

        try{
            // A positive result is the excess to free. Example: total 120 and max 100 give free =
            // 20.
            double free = getTotalSize() - Watcher.getInstance().getConfig().getMaxSize();

            if(free > 0){
                SQLiteDatabase sqLiteDatabase = openDatabase();
                WatcherDaoMaster daoMaster = new WatcherDaoMaster(sqLiteDatabase);
                WatcherDaoSession daoSession = daoMaster.newSession();
                JMWatcherEntityDao dao = daoSession.getJMWatcherEntityDao();

                // Ascending time puts the oldest entities first, so they are removed first.
                Cursor c = dao.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();

                if(c != null){

                    // Example with free = 20 and sizes 5, 10, 8: free drops to 15, then 5, then
                    // -3, and the loop stops. The active watch is only zeroed by removeEntity, but
                    // its logs are deleted and its size is still subtracted.
                    while (c.moveToNext() && free > 0){
                        double size = c.getDouble(c.getColumnIndex(JMWatcherEntityDao.Properties.size.columnName));
                        String watchId = c.getString(c.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));

                        removeEntity(watchId);
                        deleteLogs(watchId);

                        free -= size;
                    }

                    c.close();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Sums the size column over all entity rows. Returns 0 when the query gives no row or throws.
     */
    public double getTotalSize(){

        try{
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(openDatabase());
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherEntityDao dao = daoSession.getJMWatcherEntityDao();

            StringBuilder sb = new StringBuilder();
            sb.append("select sum(").append(JMWatcherEntityDao.Properties.size.columnName).append(")").append(" from ")
                    .append(JMWatcherEntityDao.TABLENAME);

            Cursor cursor = dao.getDatabase().rawQuery(sb.toString(), null);

            if(cursor!=null && cursor.moveToFirst()){
                double total = cursor.getDouble(0);
                // Logged at error level even though this is a normal result.
                WatcherLogger.error("cache size :" + total);
                cursor.close();
                return total;
            }
            WatcherLogger.error("cursor is null or cursor not exist data");
            if(cursor != null){
                cursor.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 删除该watchId下的所有日志
     * @param watchId
     */
    public void deleteLogs(String watchId){
        // A null id is ignored, so nothing is deleted.
        if(watchId == null){
            return;
        }

        try{
            WatcherDaoMaster daoMaster = new WatcherDaoMaster(openDatabase());
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherLogEntityDao dao = daoSession.getJMWatcherLogEntityDao();

            StringBuilder sb = new StringBuilder();
            // Uses the entity DAO's watchId column name against the log table, so both tables must
            // name that column the same.
            sb.append("delete from ").append(JMWatcherLogEntityDao.TABLENAME).append(" where ")
                    .append(JMWatcherEntityDao.Properties.watchId.columnName).append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(watchId));

            dao.getDatabase().execSQL(sb.toString());

        }catch(Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Keeps only the given entity row with its size reset to 0, deletes every other entity row,
     * then deletes every log row, including the kept entity's logs.
     */
    public void clearAllExcept(String watchId){
        try{

            WatcherDaoMaster daoMaster = new WatcherDaoMaster(openDatabase());
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherEntityDao daoWatchEntity = daoSession.getJMWatcherEntityDao();

            // String.valueOf turns a null id into the text "null", so a null id matches rows with
            // that literal value instead of throwing.
            String quotedWatchId = DatabaseUtils.sqlEscapeString(String.valueOf(watchId));

            daoWatchEntity.getDatabase()
                    .execSQL("update " + JMWatcherEntityDao.TABLENAME + " set " +
                    JMWatcherEntityDao.Properties.size.columnName + " = " + 0 +
                    " where " + JMWatcherEntityDao.Properties.watchId.columnName + " = " + quotedWatchId);

            daoWatchEntity.getDatabase()
                    .execSQL("delete from " + JMWatcherEntityDao.TABLENAME + " where " +
                            JMWatcherEntityDao.Properties.watchId.columnName + " != " + quotedWatchId);

            JMWatcherLogEntityDao daoWatchLog = daoSession.getJMWatcherLogEntityDao();

            daoWatchLog.getDatabase().execSQL("delete from " + JMWatcherLogEntityDao.TABLENAME);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 删除某条数据库记录
     */
    public void removeEntity(String watchId){

        if( watchId == null){
            return;
        }

        try{
            SQLiteDatabase sqLiteDatabase = openDatabase();

            WatcherDaoMaster daoMaster = new WatcherDaoMaster(sqLiteDatabase);
            WatcherDaoSession daoSession = daoMaster.newSession();
            JMWatcherEntityDao dao = daoSession.getJMWatcherEntityDao();

            // The active watch keeps its row, and so its text for export, with size set to 0; any
            // other watch's row is deleted.
            if(watchId.equals(Watcher.watchId)){
                StringBuilder sb = new StringBuilder();
                sb.append("update ").append(JMWatcherEntityDao.TABLENAME).append(" set ").append(JMWatcherEntityDao.Properties.size.columnName).append(" = ")
                        .append(0).append(" where ").append(JMWatcherEntityDao.Properties.watchId.columnName).append(" = ")
                        .append(DatabaseUtils.sqlEscapeString(watchId));
                dao.getDatabase().execSQL(sb.toString());
            }else{
                StringBuilder sb = new StringBuilder();
                sb.append("delete from ").append(JMWatcherEntityDao.TABLENAME).append(" where ")
                        .append(JMWatcherEntityDao.Properties.watchId.columnName).append(" = ")
                        .append(DatabaseUtils.sqlEscapeString(watchId));

                dao.getDatabase().execSQL(sb.toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Unlike the other methods, exceptions propagate to the caller. Returns null when there are no
     * entity rows.
     */
    public File exportLogs() throws IOException {
        WatcherLogger.error("start write log :" + System.currentTimeMillis());
        WatcherDaoMaster daoMaster = new WatcherDaoMaster(openDatabase());
        WatcherDaoSession daoSession = daoMaster.newSession();
        JMWatcherEntityDao daoWatchEntity = daoSession.getJMWatcherEntityDao();

        Cursor cEntity = daoWatchEntity.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();

        // The writer is never opened when there is nothing to export.
        if( cEntity == null || cEntity.getCount() == 0){
            if(cEntity != null){
                cEntity.close();
            }
            return null;
        }

        LogFileWriter writer = LogFileWriter.getInstance();
        writer.open(null);

        writer.write("[ \n");
        // Each entity becomes " { " + text + ",\"allData\":[" + logs + "] }". The text is written
        // raw, so it must hold the members of a JSON object for the output to parse, e.g. [ {
        // <text>,"allData":[a,b] }, ... ].
        while (cEntity.moveToNext()){
            String watchId = cEntity.getString(cEntity.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));
            String text = cEntity.getString(cEntity.getColumnIndex(JMWatcherEntityDao.Properties.text.columnName));


            writer.write(" { \n");
            writer.write(text);
            writer.write(",\"allData\":");
            //记录
            writer.write("[");

            JMWatcherLogEntityDao daoWatchLog = daoSession.getJMWatcherLogEntityDao();

            // Selects only this entity's log rows, with no explicit ordering.
            Cursor cLog = daoWatchLog.queryBuilder().where(JMWatcherLogEntityDao.Properties.watchId.eq(watchId)).buildCursor().query();

            if(cLog != null){

                while (cLog.moveToNext()){
                    writer.write(cLog.getString(cLog.getColumnIndex(JMWatcherLogEntityDao.Properties.watcherLog.columnName)));

                    // isLast puts commas between entries without a trailing comma; the same check
                    // on cEntity separates the entity objects.
                    if(!cLog.isLast()){
                        writer.write(",");
                    }

                }
            }

            cLog.close();
            //结束
            writer.write("]");
            writer.write(" }");
            if(!cEntity.isLast()){
                writer.write(",");
            }
            writer.write("\n");
        }
        cEntity.close();

        writer.write("]");
        writer.close();

        WatcherLogger.error("end write log :" + System.currentTimeMillis());

        // The file is read from LogFileWriter's static field after the writer has been closed.
        return LogFileWriter.logFile;
    }


    /**
     * Callers never close the returned database; each call asks the shared helper for a writable
     * handle.
     */
    private SQLiteDatabase openDatabase(){

        if(dbHelper == null){
            dbHelper = new WatcherDaoMaster.WatcherOpenHelper(context, "JMWatcher.db");
        }

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        return sqLiteDatabase;

    }


}
