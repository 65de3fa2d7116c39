/*
 * Stores string settings as key/value rows in SQLite, one table per JmSettingConfig.DB_NAME entry,
 * and mirrors each table in an in-memory map guarded by its own lock object. Directory URIs (match
 * code below itemUriOffset) insert, bulk insert, query and delete against the database. Item URIs
 * (code above it) carry the key as the second path segment: queries on them are served only from
 * the cache, while update and delete go through the database first. Each direct write updates the
 * cache once its database step succeeds, and batches re-read the touched tables afterwards. On
 * first database creation the tables and caches are seeded from SharedPreferences; on later starts
 * the caches are loaded from the tables.
 */
package com.jm.android.jumeisdk.settings.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Content provider over the jm_setting database with a per-table read cache.
 */
@NBSInstrumented
public class JmSettingProvider extends ContentProvider {

	private static final String TAG = "JMSDK.JmSettingProvider";

	/**
	 * Assigned in onCreate; each operation opens the writable database through it.
	 */
	private SQLiteOpenHelper dbHelper = null;
	//<table name, <key, value>>
	private Map<String, Map<String, String>> cacheTables = new HashMap<String, Map<String, String>>();
	// table lock <table name, table lock>
	private Map<String, Object> cacheLocks = new HashMap<String, Object>();
	//whether the cache was filled while creating the database
	private boolean syncDone = false;
	//handler posting cache updates after batch operations
	private Handler handler = new Handler();

	//init database state
	private void insertSyncFlag(SQLiteDatabase db) {
		// Seeds the HTTPHEAD table with sync_flag = "0" when the database file is first created.
		ContentValues values = new ContentValues();

		values.put("key", "sync_flag");
		values.put("value", "0");
		String tbl = JmSettingConfig.DB_NAME.HTTPHEAD.getLowerName();
		if (!(db instanceof SQLiteDatabase)) {
			db.insert(tbl, null, values);
		} else {
			NBSSQLiteInstrumentation.insert(db, tbl, null, values);
		}
	}

	//sync the synced data from shared preference
	private void syncSpData(SQLiteDatabase db) {
		// Called from SettingDbHelper.onCreate, which SQLiteOpenHelper already runs inside its own
		// transaction, so this transaction is nested and commits with the outer one.
		db.beginTransaction();
		for (JmSettingConfig.DB_NAME dbName : JmSettingConfig.DB_NAME.values()) {
			Map<String, String> spCache = new HashMap<String, String>();
			if (dbName == JmSettingConfig.DB_NAME.HTTPHEAD) {
				// The row seeded by insertSyncFlag is cached too.
				spCache.put("sync_flag", "0");
			}
			// These maps and locks are the only ones the provider gets on first creation, because
			// onCreate skips its own cache setup once syncDone is true.
			Object tableLock = new Object();
			Log.d(TAG, "syncSPData from " + dbName.getName());
			// Each table is seeded from the SharedPreferences file named by dbName.getName(),
			// while the table itself uses getLowerName().
			SharedPreferences sp = getContext().getSharedPreferences(dbName.getName(), Context.MODE_PRIVATE);
			Map<String, ?> all = sp.getAll();
			for (Entry<String, ?> entry : all.entrySet()) {
				// Values are stored as String.valueOf, so an int 5 becomes "5" and a boolean true
				// becomes "true".
				insertSyncData(db, dbName.getLowerName(), entry);
				spCache.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
			// The new map replaces any earlier cache for the table, and it holds exactly what was
			// written, plus sync_flag for HTTPHEAD.
			cacheTables.put(dbName.getLowerName(), spCache);
			this.cacheLocks.put(dbName.getLowerName(), tableLock);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	//insert synced data into database
	private void insertSyncData(SQLiteDatabase db, String tableName, Entry<String, ?> entry){
		// Failures are logged and reported as an analytics event rather than rethrown, so a single
		// bad entry does not abort the loop or the surrounding transaction.
		ContentValues values = new ContentValues();
		values.put("key", entry.getKey());
		values.put("value", String.valueOf(entry.getValue()));
		try {
			if (!(db instanceof SQLiteDatabase)) {
				db.insert(tableName, null, values);
			} else {
				NBSSQLiteInstrumentation.insert(db, tableName, null, values);
			}
		} catch (Exception e) {
			Log.e(TAG, String.format(Locale.ENGLISH, "insertSyncData failed key:%s, value:%s", values.getAsString("key"), values.getAsString("value")));
			MobclickAgent.onEvent(getContext(), "jm_setting_provider", e.getMessage());
		}
	}

	@Override
	public boolean onCreate() {
		// The callback only runs when the database file does not exist yet, and that happens
		// during getWritableDatabase below. The instance is a singleton, so the callback passed on
		// the first call is the one kept.
		dbHelper = SettingDbHelper.getInstance(getContext(), new SettingDbHelper.OnCreateCallback() {
			@Override
			public void onCreated(SQLiteDatabase db) {
				insertSyncFlag(db);
				syncSpData(db);
				syncDone = true;
			}
		});
		// Opening the database here triggers the creation callback, so syncDone is already true by
		// the next check whenever the tables were just seeded.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		//init memory cache
		if(!syncDone) {
			// On an existing database, each table gets an empty map and a lock first, and is then
			// filled from its rows.
			for (JmSettingConfig.DB_NAME dbName : JmSettingConfig.DB_NAME.values()) {
				cacheTables.put(dbName.getLowerName(), new HashMap<String, String>());
				cacheLocks.put(dbName.getLowerName(), new Object());
				// The result only decides a debug log gated by ServerUrls.flagCh. A failed load
				// leaves that table's cache holding whatever rows were read before the failure.
				if (reloadCache(db, dbName.getLowerName()) && ServerUrls.flagCh) {
					Log.d(TAG, "init " + dbName.getLowerName() + " cache data success");
				}
			}
		}
		return true;
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {

		// This empty array is what callers get back if the batch throws.
		ContentProviderResult[] ret = new ContentProviderResult[0];

		//run the whole batch in one transaction
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean committed = false;
		try {
			db.beginTransaction();
			// super.applyBatch calls this provider's insert, update and delete for each operation.
			// Their database writes join this transaction, but their cache updates take effect at
			// once and cannot be rolled back.
			ret = super.applyBatch(operations);
			db.setTransactionSuccessful();
			committed = true;

			// Posted to the looper of the thread that constructed the provider, so the caches of
			// the touched tables are re-read later rather than within this call.
			handler.post(new BatchSyncTask(operations));
		} catch (Exception e) {
			// Failures, including OperationApplicationException, are logged and swallowed, so the
			// caller sees the empty array instead of an exception.
			Log.e(TAG, "", e);
		} finally {
			// This guard covers the case where beginTransaction itself threw and no transaction is
			// open.
			if(db.inTransaction()) {
				db.endTransaction();
			}
		}

		// After a rollback the caches are read back from the database.
		if (!committed) {
			// All tables are re-read because the set of tables the failed batch touched is not
			// tracked. This discards cache changes made by operations that were rolled back.
			for (JmSettingConfig.DB_NAME dbName : JmSettingConfig.DB_NAME.values()) {
				reloadCache(db, dbName.getLowerName());
			}
		}

		return ret;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ret = 0;

		// Only directory URIs are accepted; item URIs and unmatched URIs insert nothing and return
		// 0.
		int code = JmSettingConfig.uriMatcher.match(uri);
		JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(code);
		if(dbName != null) {
			if(code < JmSettingConfig.itemUriOffset) {
				String tbl = dbName.getLowerName();
				try {

					//start transaction
					db.beginTransaction();

					// Only the key and value columns are copied, so any other columns in the input
					// are dropped.
					for (ContentValues value : values) {
						ContentValues recordValues = new ContentValues();
						copyValue("key", value, recordValues);
						copyValue("value", value, recordValues);
						long rowId;
						if (!(db instanceof SQLiteDatabase)) {
							rowId = db.insert(tbl, null, recordValues);
						} else {
							rowId = NBSSQLiteInstrumentation.insert(db, tbl, null, recordValues);
						}
						// The first failed insert stops the loop, and the rows inserted before it
						// still commit. For example, with [a, b duplicate, c], only a is stored, c
						// is never tried, and 1 is returned.
						if (rowId < 0) {
							break;
						} else {
							ret ++;
							// The cache is updated row by row, before the transaction commits.
							new CacheUpdateTask(tbl, recordValues.getAsString("key"), recordValues.getAsString("value")).run();
						}
					}

					//successful transaction
					db.setTransactionSuccessful();

				} finally {
					//end transaction
					db.endTransaction();
				}
				// Observers are notified only if at least one row was inserted.
				if (ret > 0) {
					Context context = getContext();
					context.getContentResolver().notifyChange(uri, null);
				}
			} else {
				Log.e(TAG, "bulkInsert unknown URI(1): " + uri);
			}
		} else {
			Log.e(TAG, "bulkInsert unknown URI(2): " + uri);
		}

		return ret;
	}

	/**
	 * Reads a table back into its cache, replacing what the cache held. Returns false if the
	 * table has no registered cache or the read failed (the cache then keeps the rows read so far).
	 */
	private boolean reloadCache(SQLiteDatabase db, String tbl) {
		// A table with no registered map or lock is never read.
		Map<String, String> cache = cacheTables.get(tbl);
		Object tableLock = cacheLocks.get(tbl);
		if (cache == null || tableLock == null) {
			return false;
		}
		Cursor c = null;
		try {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(tbl);
			c = qb.query(db, null, null, null, null, null, null);
			// Clearing and refilling under the table lock means readers holding the same lock see
			// either the old contents or the complete new contents.
			synchronized (tableLock) {
				cache.clear();
				while (c != null && c.moveToNext()) {
					cache.put(c.getString(c.getColumnIndex("key")), c.getString(c.getColumnIndex("value")));
				}
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Only non-null values are copied, so a column that is absent or null in the source stays
	 * unset in dest.
	 */
	private void copyValue(String column, ContentValues source, ContentValues dest) {
		String value = source.getAsString(column);
		if(value != null) {
			if(TextUtils.isEmpty(value)) {
				value = "";
			}
			dest.put(column, value);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor ret = null;
		// There are three routes: an item URI with a key reads one entry from the cache, an item
		// URI without a key lists the whole cached table, and a directory URI queries the
		// database.
		int code = JmSettingConfig.uriMatcher.match(uri);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(code);
		if(dbName != null) {
			String tbl = dbName.getLowerName();
			qb.setTables(tbl);
			// Item codes are answered from the cache only, so projection, selection and sortOrder
			// are ignored on these paths.
			if (code > JmSettingConfig.itemUriOffset) {
				if(uri.getPathSegments().size() > 1) {
					String key = uri.getPathSegments().get(1);
					if (TextUtils.isEmpty(key)) {
						Log.e(TAG, "query unknown URI(1): " + uri);
						return null;
					}
					Map<String, String> cache = cacheTables.get(dbName.getLowerName());
					// Results come back in a MatrixCursor with the fixed columns key and value.
					MatrixCursor mc = new MatrixCursor(new String[]{"key", "value"});
					Object tableLock = cacheLocks.get(dbName.getLowerName());
					boolean found = false;
					String cached = null;
					if (cache != null && tableLock != null) {
						synchronized (tableLock) {
							// containsKey separates an absent key, which gives an empty cursor,
							// from a key stored with a null value, which gives one row whose value
							// is null.
							found = cache.containsKey(key);
							cached = cache.get(key);
						}
					}
					if (found) {
						Object[] value = new Object[]{key, cached};
						mc.addRow(value);
						if (ServerUrls.flagCh) Log.d(TAG, "get cache data success");
						ret = mc;
					} else {
						ret = mc;
					}
				} else {
					// An item URI with no key segment lists every cached pair, in HashMap
					// iteration order.
					Map<String, String> cache = cacheTables.get(dbName.getLowerName());
					MatrixCursor mc = new MatrixCursor(new String[]{"key", "value"});
					ret = mc;
					if (cache != null && cacheLocks.get(dbName.getLowerName()) != null) {
						synchronized (cacheLocks.get(dbName.getLowerName())) {
							Set<Entry<String, String>> entries = cache.entrySet();
							for (Entry<String, String> entry : entries) {
								Object[] value = new Object[]{entry.getKey(), entry.getValue()};
								mc.addRow(value);
							}
							if (ServerUrls.flagCh) Log.d(TAG, "get cache all data success");
						}
					}
				}
			} else {
				// Only directory codes reach the database, and there the caller's projection,
				// selection and sortOrder apply.
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				if(ret != null) {
					if(ServerUrls.flagCh) Log.d(TAG, "get db data success");
					// Lets this cursor's observers see the notifyChange calls made by insert,
					// bulkInsert and delete.
					ret.setNotificationUri(getContext().getContentResolver(), uri);
				} else {
					//Bad request.
					Log.e(TAG, "query failed with uri" + uri);
				}
			}
		} else {
			Log.e(TAG, "query unknown URI(2): " + uri);
			return null;
		}
		return ret;
	}

	@Override
	public String getType(Uri uri) {
		int code = JmSettingConfig.uriMatcher.match(uri);
		// Codes below itemUriOffset are reported as directories and all other codes as items.
		if (code < JmSettingConfig.itemUriOffset)
			return "vnd.android.cursor.dir/vnd.android.jmsdk.settingprovider";
		else
			return "vnd.android.cursor.item/vnd.android.jmsdk.settingprovider";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri ret = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues recordValues = new ContentValues();

		int code = JmSettingConfig.uriMatcher.match(uri);
		JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(code);
		if(dbName != null) {
			// Inserts are only accepted on directory URIs.
			if(code < JmSettingConfig.itemUriOffset) {
				String tbl = dbName.getLowerName();
				copyValue("key", values, recordValues);
				copyValue("value", values, recordValues);

				long rowId;
				if (!(db instanceof SQLiteDatabase)) {
					rowId = db.insert(tbl, null, recordValues);
				} else {
					rowId = NBSSQLiteInstrumentation.insert(db, tbl, null, recordValues);
				}

				// Insert returns -1 on failure. Since key is the primary key, inserting an
				// existing key fails this way, and existing keys are changed through update on an
				// item URI.
				if (rowId != -1) {
					new CacheUpdateTask(tbl, recordValues.getAsString("key"), recordValues.getAsString("value")).run();
					// The returned URI ends with the SQLite row id, for example .../httphead/3.
					// Item URIs elsewhere read that same segment as a key.
					ret = Uri.parse(uri + "/" + rowId);
					Context context = getContext();
					ContentResolver resolver = context.getContentResolver();
					if (resolver != null) {
						resolver.notifyChange(uri, null);
					}
				} else {
					Log.e(TAG, String.format("couldn't insert into %s table, key=%s, value=%s", tbl, values.getAsString("key"), values.getAsString("value")));
				}
			} else {
				Log.e(TAG, "insert unknown URI(1): " + uri);
			}
		} else {
			Log.e(TAG, "insert unknown URI(2): " + uri);
		}
		return ret;
	}

	@Override
	public int delete(Uri uri, String sel, String[] selArgs) {
		int ret = 0;
		int code;
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// The caller's selection is kept for directory URIs and replaced for item URIs.
		code = JmSettingConfig.uriMatcher.match(uri);
		String myWhere = sel;
		String[] whereArgs = selArgs;
		JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(code);
		if (dbName != null) {
			String tbl = dbName.getLowerName();
			// The second path segment, when present, is the item key.
			String key = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
			// Item URIs ignore sel and selArgs and delete only the row whose key is the second
			// path segment.
			if (code > JmSettingConfig.itemUriOffset) {
				if (TextUtils.isEmpty(key)) {
					Log.e(TAG, "delete unknown URI(1): " + uri);
					return 0;
				}
				myWhere = " ( key=? ) ";
				whereArgs = new String[]{key};
			}

			// For directory URIs sel and selArgs are used as given.
			try {
				if (!(db instanceof SQLiteDatabase)) {
					ret = db.delete(tbl, myWhere, whereArgs);
				} else {
					ret = NBSSQLiteInstrumentation.delete(db, tbl, myWhere, whereArgs);
				}
				// Item deletes remove the cache entry for key and directory deletes reload the
				// table's cache. This runs even when no row was deleted.
				if (code > JmSettingConfig.itemUriOffset) {
					new CacheUpdateTask(true, tbl, key, "").run();
				} else {
					// A directory delete can remove any set of rows, so the whole table's cache is
					// re-read rather than patched.
					reloadCache(db, tbl);
				}
				// Observers are notified even when zero rows were deleted.
				getContext().getContentResolver().notifyChange(uri, null);
			} catch (Exception e) {
				Log.e(TAG, String.format(Locale.ENGLISH, "couldn't delete %s table", tbl));
				MobclickAgent.onEvent(getContext(), "jm_setting_provider", e.getMessage());
			}
		} else {
			Log.e(TAG, "delete unknown URI(2): " + uri);
		}
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int ret = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues recordValues = new ContentValues();

		int code = JmSettingConfig.uriMatcher.match(uri);
		JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(code);
		if(dbName != null ) {
			String tbl = dbName.getLowerName();
			String key = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
			// Updates are only accepted on item URIs; directory URIs log an error and return 0.
			// The where and whereArgs parameters are never used.
			if (code > JmSettingConfig.itemUriOffset) {
				if (TextUtils.isEmpty(key)) {
					Log.e(TAG, "update unknown URI(1): " + uri);
					return 0;
				}
				String myWhere = "(key=?)";

				// Only the value column is written, so an update never changes a row's key.
				copyValue("value", values, recordValues);

				Map<String, String> cache = cacheTables.get(tbl);
				if (cache != null && cacheLocks.get(tbl) != null) {
					synchronized (cacheLocks.get(tbl)) {
						// If the cached value already equals the new one, 1 is returned without
						// touching the database. For example, with the cache {theme: "dark"},
						// updating theme to "dark" skips the write. TextUtils.equals treats two
						// nulls as equal.
						if (TextUtils.equals(cache.get(key), recordValues.getAsString("value"))) {
							return 1;
						}
					}
				}

				try {

					if (!(db instanceof SQLiteDatabase)) {
						ret = db.update(tbl, recordValues, myWhere, new String[]{key});
					} else {
						ret = NBSSQLiteInstrumentation.update(db, tbl, recordValues, myWhere, new String[]{key});
					}
				} catch (Exception e) {
					Log.e(TAG, String.format(Locale.ENGLISH, "couldn't update %s table", tbl), e);
				}
				// ret is 0 when no row has this key, because update never creates rows.
				if (ret > 0) {
					new CacheUpdateTask(tbl, key, recordValues.getAsString("value")).run();
				} else {
					Log.e(TAG, String.format(Locale.ENGLISH, "couldn't update %s table", tbl));
				}
			} else {
				Log.e(TAG, "update unknown URI(2): " + uri);
			}
		} else {
			Log.e(TAG, "update unknown URI(3): " + uri);
		}
		return ret;
	}

	/**
	 * Applies one put or remove to a table's cache under that table's lock. Every caller here
	 * invokes run() directly rather than posting it.
	 */
	private class CacheUpdateTask implements Runnable {

		private boolean deleteFlag;
		private String tableName;
		private String key;
		private String value;

		/**
		 * Constructor used for deletes, where the value is ignored.
		 */
		CacheUpdateTask(boolean delete, String tableName, String key, String value) {
			this.deleteFlag = delete;
			this.tableName = tableName;
			this.key = key;
			this.value = value;
		}

		/**
		 * Constructor used for puts; deleteFlag keeps its default of false.
		 */
		CacheUpdateTask(String tableName, String key, String value) {
			this.tableName = tableName;
			this.key = key;
			this.value = value;
		}

		@Override
		public void run() {
			// Tables with no registered cache are skipped silently.
			Map<String, String> cache = cacheTables.get(tableName);
			if(cache != null && cacheLocks.get(tableName) != null) {
				synchronized (cacheLocks.get(tableName)) {
					if (deleteFlag) {
						cache.remove(key);
					} else {
						cache.put(key, value);
						if (ServerUrls.flagCh) Log.d(TAG, "put cache data success, key=" + key + ", value=" + value);
					}
				}
			}
		}
	}

	/**
	 * Reloads the cache of every table a committed batch touched, so the caches match the
	 * committed rows whatever mix and order of operations the batch held.
	 */
	private class BatchSyncTask implements Runnable {

		/**
		 * The caller's operation list, kept by reference until run executes on the handler thread.
		 */
		private ArrayList<ContentProviderOperation> operations;

		BatchSyncTask(ArrayList<ContentProviderOperation> operations) {
			this.operations = operations;
		}

		@Override
		public void run() {
			if(operations != null) {
				// The table comes from matching each operation's URI, for directory and item URIs
				// alike. Unknown URIs are skipped.
				Set<String> tableNames = new HashSet<String>();
				for (ContentProviderOperation cpo : operations) {
					// Unknown URIs match no DB_NAME and are skipped, and the set collapses
					// repeated tables so each one is reloaded only once.
					JmSettingConfig.DB_NAME dbName = JmSettingConfig.dbNamesByCode.get(JmSettingConfig.uriMatcher.match(cpo.getUri()));
					if (dbName != null) {
						tableNames.add(dbName.getLowerName());
					}
				}
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				for (String tableName : tableNames) {
					reloadCache(db, tableName);
				}
			}
		}
	}
}
