/*
 * Defines the greenDAO schema entry point for the watcher store, at schema version 1, with two DAO
 * types: the watcher entity DAO and the watcher log DAO. Static helpers create or drop both tables
 * together, and the constructor registers both DAO classes so that newSession can hand their
 * configs to a WatcherDaoSession. The nested open helpers tie these to SQLite lifecycle callbacks:
 * creation builds both tables, and any version change drops and rebuilds them, losing stored rows.
 */
package com.jm.android.watcher.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class WatcherDaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JMWatcherEntityDao.createTable(db, ifNotExists);
        JMWatcherLogEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        JMWatcherEntityDao.dropTable(db, ifExists);
        JMWatcherLogEntityDao.dropTable(db, ifExists);
    }

    public WatcherDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public WatcherDaoMaster(Database db) {
        // Schema version 1 is the same number the open helper passes below.
        super(db, 1);
        // Each registration adds a config to daoConfigMap, which WatcherDaoSession reads by DAO
        // class; an unregistered DAO would give null there and fail on clone.
        registerDaoClass(JMWatcherEntityDao.class);
        registerDaoClass(JMWatcherLogEntityDao.class);
    }

    public WatcherDaoSession newSession() {
        // Session scope caches entities by key only for the lifetime of the returned session.
        return new WatcherDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public WatcherDaoSession newSession(IdentityScopeType type) {
        return new WatcherDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link WatcherDaoMaster#createAllTables(Database, boolean)} when the database is created.
     */
    public static abstract class WatcherOpenHelper extends DatabaseOpenHelper {
        public WatcherOpenHelper(Context context, String name) {
            // Version 1 is stored in the database file; opening a file whose stored version
            // differs makes SQLite call onUpgrade.
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // Passing false issues plain CREATE TABLE, which fails if a table already exists.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class WatcherDevOpenHelper extends WatcherOpenHelper {
        public WatcherDevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With true, tables that are absent are skipped; onCreate then recreates both, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
