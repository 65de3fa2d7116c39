/*
 * greenDAO mapping between WatcherLogEntity and the keyless JMWATCHER_LOG_ENTITY table of five
 * nullable columns. createTable and dropTable build and run the DDL, sending SQLiteDatabase
 * handles through NBSSQLiteInstrumentation. The two bindValues overloads write an entity into a
 * statement, and the readEntity methods rebuild one from a cursor. Every key hook returns null or
 * false, so rows carry no key for greenDAO to find them by. Properties, the CREATE TABLE text, the
 * bind indexes and the cursor offsets share one column order and must change together.
 */
package com.jm.android.watcher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JMWATCHER_LOG_ENTITY".
*/
@NBSInstrumented
public class JMWatcherLogEntityDao extends AbstractDao<WatcherLogEntity, Void> {

    public static final String TABLENAME = "JMWATCHER_LOG_ENTITY";

    /**
     * Properties of entity WatcherLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is flagged as a key, so the table has no primary key and the DAO's key type
         * is Void.
         */
        public final static Property watchId = new Property(0, String.class, "watchID", false, "WATCH_ID");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property watcherType = new Property(2, String.class, "watcherType", false, "WATCHER_TYPE");
        public final static Property size = new Property(3, Double.class, "size", false, "SIZE");
        public final static Property watcherLog = new Property(4, String.class, "watcherLog", false, "WATCHER_LOG");
    }


    public JMWatcherLogEntityDao(DaoConfig config, WatcherDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so an entity whose fields are all null still inserts as a row of
        // NULLs.
        String sql = "CREATE TABLE " + constraint + "\"JMWATCHER_LOG_ENTITY\" (" +
                "\"WATCH_ID\" TEXT," + // 0: watchID
                "\"UID\" TEXT," + // 1: uid
                "\"WATCHER_TYPE\" TEXT," + // 2: watcherType
                "\"SIZE\" REAL," + // 3: size
                "\"WATCHER_LOG\" TEXT);"; // 4: watcherLog
        // The cast to Object lets the check compile; only SQLiteDatabase handles go through
        // NBSSQLiteInstrumentation.execSQL.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }




    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JMWATCHER_LOG_ENTITY\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Indexes 1 to 5 are ordinals 0 to 4 plus one; after clearBindings, null fields stay unbound
     * and are stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WatcherLogEntity entity) {
        stmt.clearBindings();
 
        String watchID = entity.getWatchID();
        if (watchID != null) {
            stmt.bindString(1, watchID);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String watcherType = entity.getWatcherType();
        if (watcherType != null) {
            stmt.bindString(3, watcherType);
        }
 
        Double size = entity.getSize();
        if (size != null) {
            stmt.bindDouble(4, size.doubleValue());
        }
 
        String watcherLog = entity.getWatcherLog();
        if (watcherLog != null) {
            stmt.bindString(5, watcherLog);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep both in step when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WatcherLogEntity entity) {
        stmt.clearBindings();
 
        String watchID = entity.getWatchID();
        if (watchID != null) {
            stmt.bindString(1, watchID);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String watcherType = entity.getWatcherType();
        if (watcherType != null) {
            stmt.bindString(3, watcherType);
        }
 
        Double size = entity.getSize();
        if (size != null) {
            stmt.bindDouble(4, size);
        }
 
        String watcherLog = entity.getWatcherLog();
        if (watcherLog != null) {
            stmt.bindString(5, watcherLog);
        }
    }

    /**
     * There is no key to copy back, so the SQLite rowId is dropped and each insert adds a separate
     * row, even an identical one.
     */
    @Override
    protected final Void updateKeyAfterInsert(WatcherLogEntity entity, long rowId) {
        return null;
    }

    @Override
    protected final Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected final WatcherLogEntity readEntity(Cursor cursor, int offset) {
        WatcherLogEntity entity = new WatcherLogEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, WatcherLogEntity entity, int offset) {
        // Columns are read at offset plus ordinal; for example, offset 0 reads watcherLog from
        // column 4.
        entity.watchID = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.watcherType = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.size = cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3);
        entity.watcherLog = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Void getKey(WatcherLogEntity entity) {
        return null;
    }

    @Override
    protected final boolean hasKey(WatcherLogEntity entity) {
        // With getKey returning null and hasKey false, no stored row can be matched to an entity
        // by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
