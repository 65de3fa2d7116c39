/*
 * Serves read-only address lookups (provinces, cities, counties and city-selector rows) from a
 * local SQLite file through one process-wide instance. getInstance must be called first with a
 * context, because getDatabase returns null while no context is stored. Every public lookup goes
 * through getDatabase. On first use it lets the nested helper build the schema, then reopens the
 * file at a computed path, so each call replaces the handle it returned before. The query methods
 * take that handle, route each query through NBSSQLiteInstrumentation, print and swallow
 * exceptions, and close their cursors in finally.
 */
package com.jm.android.selrelor.baselib.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jm.android.selrelor.baselib.database.entity.CitySelector;
import com.jm.android.selrelor.baselib.database.entity.NameEntity;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddressDatabase {
	/**
	 * Single shared instance, created lazily under the class lock in getInstance.
	 */
	private static AddressDatabase instance = null;
	private SQLiteDatabase database;
	/**
	 * Application context kept across calls; a null argument to getInstance leaves the last stored
	 * one in place.
	 */
	private static Context appContext = null;

	private int version = 0;

	private AddressDatabase() {
	}
	/**
	 * Returns a freshly opened handle, or null when no context is set or the open fails. If the
	 * province list is empty after opening, it first stores addressversion "2" in the
	 * selrelor_address preferences and still returns the handle. It returns null in that case only
	 * if writing the preferences throws.
	 */
	public synchronized SQLiteDatabase getDatabase() {

		if (appContext != null) {
			if (database == null) {
				try {
					// On the first call, opening through the helper runs onCreate when its file is
					// new, so the tables exist before the raw open below.
					AddressDbHelper sqLite = new AddressDbHelper(appContext);
					database = sqLite.getReadableDatabase();
					sqLite.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// Later calls close the prior handle, so a handle a caller got earlier can no
				// longer be used after this call.
				database.close();
			}

			try {
				// Opened at the path from getDatabasePath rather than through the helper, so the
				// helper's version handling is not applied to this handle.
				database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
			} catch (Exception ex) {
				return null;
			}
			// no provinces found: record address data version "2" in preferences
			if (loadProvinces(database).size() <= 0) {
				if (appContext != null) {
					try {
						SharedPreferences LoginPrefs = appContext.getSharedPreferences("selrelor_address", Context.MODE_PRIVATE);
						SharedPreferences.Editor loginEditor = LoginPrefs.edit();
						loginEditor.putString("addressversion", "2");
						loginEditor.commit();
					} catch (Exception e) {
						return null;
					}
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
		return database;
	}


	public static synchronized AddressDatabase getInstance(Context context) {
		appContext = (context == null) ? appContext : context.getApplicationContext();
		if (instance == null) {
			instance = new AddressDatabase();
		}
		return instance;
	}

	/**
	 * 获取数据库的路径
	 * @return 数据库的路径
	 */
	private String getDatabasePath() {
		StringBuffer sdpath = new StringBuffer();
		// With a data directory of "/data", this gives "/data/data/" + ServerUrls.emptyCl +
		// "/databases/selrelor_address.db".
		sdpath.append("/data").append(Environment.getDataDirectory().getAbsolutePath()).append('/').append(ServerUrls.emptyCl).append("/databases").append("/selrelor_address.db");
		String databasePath = sdpath.toString();
		return databasePath;
	}

	/**
	 * Reads every province row, putting province_id into timestamp and the name into text. Rows
	 * with a null name, or a name containing any of the three listed region strings, are left out.
	 * Any exception, including a null handle reaching the first branch, returns whatever rows were
	 * collected up to that point.
	 */
	public List<NameEntity> loadProvinces(SQLiteDatabase dataBase) {
		List<NameEntity> provinceList = new ArrayList<NameEntity>();
		Cursor cursor = null;
		String[] columns_p = {"province_id", "province_name"};
		try {
			// A non-null SQLiteDatabase always passes this instanceof test, so the instrumented
			// branch runs; only a null handle takes the direct query.
			if (!(dataBase instanceof SQLiteDatabase)) {
				cursor = dataBase.query("province", columns_p, null, null, null, null, null);
			} else {
				cursor = NBSSQLiteInstrumentation.query(dataBase, "province", columns_p, null, null, null, null, null);
			}
			while (cursor.moveToNext()) {
				NameEntity item = new NameEntity();
				item.timestamp = cursor.getLong(0);
				item.text = cursor.getString(1);

				if(item.text != null) {
					if(!item.text.contains("台湾") && !item.text.contains("香港") && !item.text.contains("澳门")) {
						provinceList.add(item);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return provinceList;
	}

	/**
	 * 返回城市选择页列表
     */
	public List<CitySelector> loadCitySelectors() {
		// Null here means the database could not be opened; a failed query instead gives an empty
		// or partial list.
		SQLiteDatabase dataBase = getDatabase();
		if(dataBase == null) {
			return null;
		}
		List<CitySelector> cityList = new ArrayList<CitySelector>();
		String[] columns_p = {"postcode","city_name","first_letter"};
		String selection = "";
		String orderBy = "first_letter";
		Cursor cursor = null;
		try {
			if (!(dataBase instanceof SQLiteDatabase)) {
				cursor = dataBase.query("city_selector", columns_p, selection, null, null, null, orderBy);
			} else {
				cursor = NBSSQLiteInstrumentation.query(dataBase, "city_selector", columns_p, selection, null, null, null, orderBy);
			}

			while (cursor.moveToNext()) {
				CitySelector city = new CitySelector();
				city.postcode = cursor.getLong(cursor.getColumnIndex("postcode"));
				city.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
				city.first_letter = cursor.getString(cursor.getColumnIndex("first_letter"));
				// Decimal string form of the postcode, for example 100000 becomes "100000".
				city.city_code = city.postcode + "";
				cityList.add(city);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return cityList;
	}

	/**
	 * Each wrapper like this one reopens the database through getDatabase before it delegates to
	 * the matching query method.
	 */
	public String getCountyName(String ditrictCode) {
		SQLiteDatabase dataBase = getDatabase();
		if(dataBase == null) {
			return null;
		}
		return queryCountyName(dataBase, ditrictCode);
	}

	public String getProvinceName(String proviceCode) {
		SQLiteDatabase dataBase = getDatabase();
		if(dataBase == null) {
			return null;
		}
		return queryProvinceName(dataBase, proviceCode);
	}

	public String getCityName(String cityCode) {
		SQLiteDatabase dataBase = getDatabase();
		if(dataBase == null) {
			return null;
		}
		return queryCityName(dataBase, cityCode);
	}


	/**
	 * Looks up one name by id with a bound argument. A null code skips the query and returns null,
	 * and no match or an exception also yields null.
	 */
	public String queryProvinceName(SQLiteDatabase dataBase, String proviceCode) {
		String proviceName = null;
		if(proviceCode != null) {
			Cursor cursor = null;
			String[] columns_p = {"province_name"};
			String selection = "province_id = ?";
			String[] selectionArgs = {proviceCode};
			try {
				if (!(dataBase instanceof SQLiteDatabase)) {
					cursor = dataBase.query("province", columns_p, selection, selectionArgs, null, null, null);
				} else {
					cursor = NBSSQLiteInstrumentation.query(dataBase, "province", columns_p, selection, selectionArgs, null, null, null);
				}
				// province_id is the primary key, so at most one row matches; the loop keeps the
				// last name it reads.
				while (cursor.moveToNext()) {
					proviceName = cursor.getString(cursor.getColumnIndex("province_name"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return proviceName;
	}

	/**
	 * Same pattern as queryProvinceName, against the city table keyed by city_id.
	 */
	public String queryCityName(SQLiteDatabase dataBase, String cityCode) {
		String cityName = null;
		if(cityCode != null) {
			Cursor cursor = null;
			String[] columns_p = {"city_name"};
			String selection = "city_id = ?";
			String[] selectionArgs = {cityCode};
			try {
				if (!(dataBase instanceof SQLiteDatabase)) {
					cursor = dataBase.query("city", columns_p, selection, selectionArgs, null, null, null);
				} else {
					cursor = NBSSQLiteInstrumentation.query(dataBase, "city", columns_p, selection, selectionArgs, null, null, null);
				}
				while (cursor.moveToNext()) {
					cityName = cursor.getString(cursor.getColumnIndex("city_name"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return cityName;
	}

	/**
	 * Same pattern, against the county table keyed by county_id.
	 */
	public String queryCountyName(SQLiteDatabase dataBase, String ditrictCode) {
		String districtName = null;
		if(ditrictCode != null) {
			Cursor cursor = null;
			String[] columns_p = {"county_name"};
			String selection = "county_id = ?";
			String[] selectionArgs = {ditrictCode};
			try {
				if (!(dataBase instanceof SQLiteDatabase)) {
					cursor = dataBase.query("county", columns_p, selection, selectionArgs, null, null, null);
				} else {
					cursor = NBSSQLiteInstrumentation.query(dataBase, "county", columns_p, selection, selectionArgs, null, null, null);
				}
				while (cursor.moveToNext()) {
					districtName = cursor.getString(cursor.getColumnIndex("county_name"));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		}
		return districtName;
	}

	/**
	 * Creates the schema at version 2 in the file named selrelor_address.db: five tables, of which
	 * city, county and street carry a parent_id. onUpgrade does nothing, so an upgrade leaves
	 * existing tables untouched.
	 */
	@NBSInstrumented
	public static class AddressDbHelper extends SQLiteOpenHelper {
		public AddressDbHelper(Context context) {
			super(context, "selrelor_address.db", null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			{
				String CREATE_TABLE_PROVINCE = "CREATE TABLE " + "\"province\"" + " ("
						+ "\"province_id\"" + " INTEGER PRIMARY KEY  NOT NULL ,"
						+ "\"province_name\"" + " VARCHAR NOT NULL,"
						+ "\"first_letter\"" + " VARCHAR NOT NULL" + " );";
				// Same instanceof routing as the queries: a non-null db always goes through the
				// instrumented execSQL.
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_TABLE_PROVINCE);
				}else{
					NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_PROVINCE);
				}

			}
			{
				String CREATE_TABLE_CITY = "CREATE TABLE " + "\"city\"" + " ("
						+ "\"city_id\"" + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
						+ "\"city_name\"" + " VARCHAR NOT NULL , " + "\"parent_id\""
						+ " INTEGER" + ");";
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_TABLE_CITY);
				}else{
					NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_CITY);
				}
			}

			{
				String CREATE_TABLE_COUNTY = "CREATE TABLE " + "\"county\"" + " ("
						+ "\"county_id\"" + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
						+ "\"county_name\"" + " VARCHAR NOT NULL , " + "\"parent_id\""
						+ " INTEGER" + ");";
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_TABLE_COUNTY);
				}else{
					NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_COUNTY);
				}
			}

			{
				String CREATE_TABLE_STREET = "CREATE TABLE " + "\"street\"" + " ("
						+ "\"street_id\"" + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
						+ "\"street_name\"" + " VARCHAR NOT NULL , " + "\"parent_id\""
						+ " INTEGER" + ");";
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_TABLE_STREET);
				}else{
					NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_STREET);
				}
			}

			{
				// Holds the rows that loadCitySelectors reads; first_letter may be null here,
				// unlike in province.
				String CREATE_TABLE_CITY_SELECTOR = "CREATE TABLE " + "\"city_selector\"" + " ("
						+ "\"postcode\"" + " INTEGER PRIMARY KEY  NOT NULL  UNIQUE , "
						+ "\"city_name\"" + " VARCHAR NOT NULL , " + "\"first_letter\""
						+ " VARCHAR" + ");";
				if(!(db instanceof SQLiteDatabase)){
					db.execSQL(CREATE_TABLE_CITY_SELECTOR);
				}else{
					NBSSQLiteInstrumentation.execSQL(db, CREATE_TABLE_CITY_SELECTOR);
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
