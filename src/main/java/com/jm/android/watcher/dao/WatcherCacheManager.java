/*
 * Keeps a SQLite cache of device-info rows and their log rows, linked by a watch id, and keeps the
 * summed size of the device rows under the configured limit. Saving a log inserts it, adds its
 * size to the owning device row, then trims. Trimming removes device rows oldest first by time,
 * together with their logs, until the excess is covered. Each operation builds a fresh DAO master
 * and session over the writable database from one shared open helper. writeLogToFile exports every
 * row as a JSON array. Most failures are caught and printed rather than rethrown.
 */
package com.jm.android.watcher.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.model.entity.DeviceInfoEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.LogFileWriter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class WatcherCacheManager {

	public Context context;

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	private static WatcherCacheManager instance;

	/**
	 * Opens "JMWatcher.db"; getDatabase rebuilds it if it is null.
	 */
	private WatcherDaoMaster.WatcherDevOpenHelper openHelper;

	private WatcherCacheManager(Context context) {
		this.context = context;
		openHelper = new WatcherDaoMaster.WatcherDevOpenHelper(context, "JMWatcher.db");
	}
	
	public static WatcherCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new WatcherCacheManager(context);
		}
		return instance;
	}

	/**
	 * A null entity is ignored. Trimming runs after every insert, so a save can evict older rows
	 * in the same call.
	 */
	public void saveWatchEntity(DeviceInfoEntity watchEntity) {
		if (watchEntity != null) {
			try {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherEntityDao mWatchEntityDao = session.getJMWatcherEntityDao();
				mWatchEntityDao.insert(watchEntity);
				trimCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void saveWatcherLog(WatcherLogEntity logEntity) {
		if (logEntity != null) {
			try {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherLogEntityDao mLogEntityDao = session.getJMWatcherLogEntityDao();
				mLogEntityDao.insert(logEntity);
				// A null size counts as 0, and addEntrySize then skips the update entirely.
				Double size = logEntity.size;
				addEntrySize(logEntity.watchID, size != null ? size : 0);
				trimCache();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds to the stored size in one SQL update rather than a read-modify-write. For example, an
	 * add of 2.5 yields "size = size+2.5". Single quotes in the id are doubled to escape the
	 * string literal, so O'K becomes 'O''K'. A null id or a zero add does nothing.
	 */
	private void addEntrySize(String watchID, double add) {
		if(watchID != null  && add!=0 ) {
			try {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherEntityDao jmWatchEntity = session.getJMWatcherEntityDao();
				Database db = jmWatchEntity.getDatabase();
				String query = "update " + jmWatchEntity.getTablename() + " set " + JMWatcherEntityDao.Properties.size.columnName +" = "+ JMWatcherEntityDao.Properties.size.columnName + "+" +
						add + " where " + JMWatcherEntityDao.Properties.watchId.columnName + " = '" + watchID.replace("'", "''") + "'";
				// The greenDAO Database is cast through Object because it is not statically
				// related to SQLiteDatabase. When it really is the platform database, the SQL goes
				// through the instrumentation wrapper; otherwise it runs directly. The same
				// pattern repeats below.
				if ((Object) db instanceof SQLiteDatabase) {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, query);
				} else {
					db.execSQL(query);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Deletes the oldest entries until the cache no longer exceeds the configured size. */
	public synchronized void trimCache() {
		try {
			double cacheSize = getCacheSize();
			// The excess is the total minus the configured limit. With a total of 12 and a limit
			// of 10, 2 must go.
			double needDeleteCacheSize = cacheSize - Watcher.getInstance().getConfig().getCacheSize();
			if (needDeleteCacheSize > 0) {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherEntityDao jmWatchEntity = session.getJMWatcherEntityDao();
				Cursor cursor = jmWatchEntity.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();
				if (cursor != null) {
					// The loop stops once the excess reaches zero or below. With oldest sizes 1.5
					// then 1 and an excess of 2, both rows go, because 2 - 1.5 = 0.5 is still
					// positive. The cache can therefore end below the limit.
					while (cursor.moveToNext() && needDeleteCacheSize > 0) {
						double itemSize = cursor.getDouble(cursor.getColumnIndex(JMWatcherEntityDao.Properties.size.columnName));
						String watchId = cursor.getString(cursor.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));
						// For the current watch id, deleteWatchEntity only zeroes the size and
						// keeps the row. Its logs are still deleted and its old size is still
						// subtracted.
						deleteWatchEntity(watchId);
						deleteLogs(watchId);
						needDeleteCacheSize -= itemSize;
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sums the size column over all device rows. The result is 0 if no row comes back or any
	 * exception occurs.
	 */
	public double getCacheSize() {
		try {
			WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
			WatcherDaoSession session = master.newSession();
			JMWatcherEntityDao jmWatchEntity = session.getJMWatcherEntityDao();
			Database db = jmWatchEntity.getDatabase();
			String sumSql = "select sum(" + JMWatcherEntityDao.Properties.size.columnName + ") from JMWATCHER_ENTITY";
			Cursor cursor;
			if ((Object) db instanceof SQLiteDatabase) {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sumSql, null);
			} else {
				cursor = db.rawQuery(sumSql, null);
			}
			if (cursor != null && cursor.moveToFirst()) {
				JMWatcherLog.logError("cache size :" + cursor.getDouble(0));
				double cacheSize = cursor.getDouble(0);
				cursor.close();
				return cacheSize;
			}else {
				JMWatcherLog.logError("cursor is null or cursor not exist data");
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Deletes every log row for the id; a null id does nothing.
	 */
	public void deleteLogs(String watchId) {
		if (watchId != null) {
			try {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherLogEntityDao jmWatcherLogDao = session.getJMWatcherLogEntityDao();
				Database db = jmWatcherLogDao.getDatabase();
				String deleteLogSql = "delete from JMWATCHER_LOG_ENTITY where " +
						JMWatcherEntityDao.Properties.watchId.columnName + " = '" + watchId.replace("'", "''") + "'";
				if ((Object) db instanceof SQLiteDatabase) {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, deleteLogSql);
				} else {
					db.execSQL(deleteLogSql);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Keeps only the given device row, with its size reset to 0, and deletes all other device rows
	 * and every log. A null id becomes the literal 'null' through String.valueOf, so it matches
	 * only a row with that text.
	 */
	public void resetCache(String lastWatcherId) {
		try {
			WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
			WatcherDaoSession session = master.newSession();
			JMWatcherEntityDao deviceInfoDao = session.getJMWatcherEntityDao();
			String escapedId = String.valueOf(lastWatcherId).replace("'", "''");
			Database deviceDb = deviceInfoDao.getDatabase();
			String resetSql = "update JMWATCHER_ENTITY set " + JMWatcherEntityDao.Properties.size.columnName + " = 0 where " +
					JMWatcherEntityDao.Properties.watchId.columnName + " = '" + escapedId + "'";
			if ((Object) deviceDb instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) deviceDb, resetSql);
			} else {
				deviceDb.execSQL(resetSql);
			}
			Database db = deviceInfoDao.getDatabase();
			String deleteSql = "delete from JMWATCHER_ENTITY where " +
					JMWatcherEntityDao.Properties.watchId.columnName + " != '" + escapedId + "'";
			if ((Object) db instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, deleteSql);
			} else {
				db.execSQL(deleteSql);
			}
			JMWatcherLogEntityDao logEntityDao = session.getJMWatcherLogEntityDao();
			Database logDb = logEntityDao.getDatabase();
			String deleteLogSql = "delete from JMWATCHER_LOG_ENTITY";
			if ((Object) logDb instanceof SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) logDb, deleteLogSql);
			} else {
				logDb.execSQL(deleteLogSql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The current watch's row is kept with size 0 so its device info survives a trim. Any other
	 * id's row is deleted.
	 */
	public void deleteWatchEntity(String watchId) {
		if (watchId != null) {
			try {
				WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
				WatcherDaoSession session = master.newSession();
				JMWatcherEntityDao jmWatchEntity = session.getJMWatcherEntityDao();
				if (watchId.equals(Watcher.watchId)) {
					Database db = jmWatchEntity.getDatabase();
					String resetSql = "update JMWATCHER_ENTITY set " + JMWatcherEntityDao.Properties.size.columnName + " = 0 where " +
							JMWatcherEntityDao.Properties.watchId.columnName + " = '" + watchId.replace("'", "''") + "'";
					if ((Object) db instanceof SQLiteDatabase) {
						NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, resetSql);
					} else {
						db.execSQL(resetSql);
					}
				}else {
					Database db = jmWatchEntity.getDatabase();
					String deleteLogSql = "delete from JMWATCHER_ENTITY where " + JMWatcherEntityDao.Properties.watchId.columnName + " = '" + watchId.replace("'", "''") + "'";
					if ((Object) db instanceof SQLiteDatabase) {
						NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, deleteLogSql);
					} else {
						db.execSQL(deleteLogSql);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when there are no device rows. Otherwise it writes a JSON array with one object
	 * per device, in time order.
	 */
	public File writeLogToFile() throws IOException {
		File logFile = null;
		JMWatcherLog.logError("start write log :" + System.currentTimeMillis());
		WatcherDaoMaster master = new WatcherDaoMaster(getDatabase());
		WatcherDaoSession session = master.newSession();
		JMWatcherEntityDao jmWatchEntity = session.getJMWatcherEntityDao();
		Cursor cursor = jmWatchEntity.queryBuilder().orderAsc(JMWatcherEntityDao.Properties.time).buildCursor().query();
		if (cursor != null && cursor.getCount() != 0) {
			LogFileWriter writer = LogFileWriter.getInstance();
			writer.open(null);
			writer.write("[ \n");
			while (cursor.moveToNext()) {
				String watchId = cursor.getString(cursor.getColumnIndex(JMWatcherEntityDao.Properties.watchId.columnName));
				String deviceInfo = cursor.getString(cursor.getColumnIndex(JMWatcherEntityDao.Properties.text.columnName));
				writer.write(" { \n");
				// The stored text is written verbatim and followed by ,"allData":[...]. The text
				// must therefore supply the object's leading members without braces.
				writer.write(deviceInfo);
				writer.write(",\"allData\":");
				writer.write("[");
				JMWatcherLogEntityDao mLogEntityDao = session.getJMWatcherLogEntityDao();
				// Runs one query per device row for its logs.
				Cursor logCursor = mLogEntityDao.queryBuilder().where(JMWatcherLogEntityDao.Properties.watchId.eq(watchId)).buildCursor().query();
				if (logCursor != null) {
					while (logCursor.moveToNext()) {
						String watcherLog = logCursor.getString(logCursor.getColumnIndex(JMWatcherLogEntityDao.Properties.watcherLog.columnName));
						writer.write(watcherLog);
						// Commas go only between elements, checked with isLast, so the array has
						// no trailing comma.
						if (!logCursor.isLast()) {
							writer.write(",");
						}
					}
				}
				// This call runs even when logCursor is null.
				logCursor.close();
				writer.write("]");
				writer.write(" }");
				if (!cursor.isLast()) {
					writer.write(",");
				}
				writer.write("\n");
			}
			cursor.close();
			writer.write("]");
			writer.close();
			JMWatcherLog.logError("end write log :" + System.currentTimeMillis());
			// The file comes from the writer's static field and is read only after close has run.
			logFile = LogFileWriter.logFile;
		} else if (cursor != null) {
			cursor.close();
		}
		return logFile;
	}

	private SQLiteDatabase getDatabase() {
		if (openHelper == null) {
			openHelper = new WatcherDaoMaster.WatcherDevOpenHelper(context, "JMWatcher.db");
		}
		// Opens or creates the database. A failure here propagates to each caller's catch, except
		// in writeLogToFile, which does not catch it.
		SQLiteDatabase database = openHelper.getWritableDatabase();
		return database;
	}
}
