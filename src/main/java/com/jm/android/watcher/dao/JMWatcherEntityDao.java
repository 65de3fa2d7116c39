/*
 * greenDAO mapping between DeviceInfoEntity and the JMWATCHER_ENTITY table, keyed by the text
 * watchID. createTable and dropTable build the DDL and run it, routing Android SQLiteDatabase
 * handles through NBSSQLiteInstrumentation. The two bindValues overloads write an entity's ten
 * fields into insert or update statements, and the readEntity methods fill an entity from a
 * cursor. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all share one
 * column order, so the four must change together.
 */
package com.jm.android.watcher.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jm.android.watcher.model.entity.DeviceInfoEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "JMWATCHER_ENTITY".
*/
@NBSInstrumented
public class JMWatcherEntityDao extends AbstractDao<DeviceInfoEntity, String> {

    public static final String TABLENAME = "JMWATCHER_ENTITY";

    /**
     * Properties of entity DeviceInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match column positions in createTable and readEntity; ordinal 0 is flagged as
         * the primary key.
         */
        public final static Property watchId = new Property(0, String.class, "watchID", true, "WATCH_ID");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property device = new Property(2, String.class, "device", false, "DEVICE");
        public final static Property systemVersion = new Property(3, String.class, "systemVersion", false, "SYSTEM_VERSION");
        public final static Property appVersion = new Property(4, String.class, "appVersion", false, "APP_VERSION");
        public final static Property resolution = new Property(5, String.class, "resolution", false, "RESOLUTION");
        public final static Property carrier = new Property(6, String.class, "carrier", false, "CARRIER");
        public final static Property time = new Property(7, String.class, "time", false, "TIME");
        public final static Property size = new Property(8, Double.class, "size", false, "SIZE");
        public final static Property text = new Property(9, String.class, "text", false, "TEXT");
    }


    public JMWatcherEntityDao(DaoConfig config, WatcherDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "JMWATCHER_ENTITY"
        // (...), so SQLite does nothing when the table already exists; with false it fails in that
        // case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"JMWATCHER_ENTITY\" (" +
                "\"WATCH_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: watchID
                "\"UID\" TEXT," + // 1: uid
                "\"DEVICE\" TEXT," + // 2: device
                "\"SYSTEM_VERSION\" TEXT," + // 3: systemVersion
                "\"APP_VERSION\" TEXT," + // 4: appVersion
                "\"RESOLUTION\" TEXT," + // 5: resolution
                "\"CARRIER\" TEXT," + // 6: carrier
                "\"TIME\" TEXT," + // 7: time
                "\"SIZE\" REAL," + // 8: size
                "\"TEXT\" TEXT);"; // 9: text
        // The cast to Object lets this instanceof compile, because the final SQLiteDatabase class
        // does not implement greenDAO's Database; non-SQLiteDatabase handles run the SQL
        // themselves.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }




    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JMWATCHER_ENTITY\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /**
     * Bind indexes are 1-based, one above each Properties ordinal. After clearBindings, any null
     * field stays unbound and is written as SQL NULL; a null watchID therefore leaves the NOT NULL
     * key empty, and SQLite refuses the row.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfoEntity entity) {
        stmt.clearBindings();

        String watchID = entity.getWatchID();
        if (watchID != null) {
            stmt.bindString(1, watchID);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(3, device);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(4, systemVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(5, appVersion);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(6, resolution);
        }
 
        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(7, carrier);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        // Boxed Double, so a missing size is stored as NULL rather than 0.0.
        Double size = entity.getSize();
        if (size != null) {
            stmt.bindDouble(9, size.doubleValue());
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; a column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfoEntity entity) {
        stmt.clearBindings();
 
        String watchID = entity.getWatchID();
        if (watchID != null) {
            stmt.bindString(1, watchID);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(3, device);
        }
 
        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            stmt.bindString(4, systemVersion);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(5, appVersion);
        }
 
        String resolution = entity.getResolution();
        if (resolution != null) {
            stmt.bindString(6, resolution);
        }
 
        String carrier = entity.getCarrier();
        if (carrier != null) {
            stmt.bindString(7, carrier);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        Double size = entity.getSize();
        if (size != null) {
            stmt.bindDouble(9, size);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(10, text);
        }
    }

    /**
     * The key is the text watchID, not the SQLite rowId, so rowId is ignored and the entity's own
     * watchID is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DeviceInfoEntity entity, long rowId) {
        return entity.getWatchID();
    }

    @Override
    protected final String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: zero for a plain query,
        // and shifted when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected final DeviceInfoEntity readEntity(Cursor cursor, int offset) {
        DeviceInfoEntity entity = new DeviceInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, DeviceInfoEntity entity, int offset) {
        // Each field reads column offset plus its ordinal; for example, offset 3 reads watchID
        // from column 3 and text from column 12. isNull turns SQL NULL into a null field,
        // including the boxed size.
        entity.watchID = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.device = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.systemVersion = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.appVersion = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.resolution = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.carrier = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.time = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.size = cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8);
        entity.text = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected final String getKey(DeviceInfoEntity entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getWatchID() : null;
    }

    @Override
    protected final boolean hasKey(DeviceInfoEntity entity) {
        return entity.getWatchID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls, which greenDAO matches on the WATCH_ID key.
        return true;
    }

}
