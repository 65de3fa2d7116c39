/*
 * Singleton SQLiteOpenHelper for the version-1 database "jm_setting", which creates one key/value
 * table per JmSettingConfig.DB_NAME entry. After the tables are created on a fresh database, it
 * calls the stored OnCreateCallback so the provider can seed rows and caches inside the same
 * creation step.
 */
package com.jm.android.jumeisdk.settings.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public final class SettingDbHelper extends SQLiteOpenHelper{

	private static final String TAG = "JMSDK.JmSettingProvider";

	private final Context context;

	private OnCreateCallback listener;

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * helper.
	 */
	private static volatile SettingDbHelper instance;

	/**
	 * Only the first call's context and listener are kept; later arguments are ignored.
	 */
	public static SettingDbHelper getInstance(Context context, OnCreateCallback listener) {
		if(instance == null) {
			synchronized (SettingDbHelper.class) {
				if(instance == null) {
					instance = new SettingDbHelper(context, listener);
				}
			}
		}
		return instance;
	}

	private SettingDbHelper(Context context, OnCreateCallback listener) {
		super(context, "jm_setting", null, 1);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG, "populating new database");
		createTables(db);
		// The callback runs after the tables exist, because the provider's seeding inserts into
		// them.
		if(listener != null) {
			listener.onCreated(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Only a log line is written; no table is dropped or changed.
		if (oldV == 0) {
			if (newV == 1) {
				return;  // Current version, nothing to do.
			}
			oldV++;
		}
		Log.i(TAG, "Upgrading downloads database from version " + oldV + " to " + newV + ", which will destroy all old data");
	}

	private void createTables(SQLiteDatabase db) {
		try {
			for (JmSettingConfig.DB_NAME dbName : JmSettingConfig.DB_NAME.values()) {
				// IF NOT EXISTS makes re-running this harmless, and key as the primary key rejects
				// duplicate keys on insert.
				String sql = "CREATE TABLE IF NOT EXISTS " + dbName.getLowerName() + " (key VARCHAR(64)  PRIMARY KEY, value TEXT)";
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL(db, sql);
				}
			}
		} catch (SQLException e) {
			// The SQL error is reported and not rethrown, so onCreate still goes on to call the
			// callback.
			MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
		}
	}

	public interface OnCreateCallback {
		void onCreated(SQLiteDatabase db);
	}
}
