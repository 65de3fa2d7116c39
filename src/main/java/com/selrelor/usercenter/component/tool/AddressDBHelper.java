/*
 * Keeps a local SQLite database of addresses in province, city, county and street tables, linked
 * level to level through parent_id, behind one shared instance from getInstance. The whole file is
 * replaced by copying bytes from a raw resource, a stream or a file to the path built by
 * getDBPath. The SharedPreferences key "addressversion" records which copy is in place.
 * getReadableDatabase opens that file and resets the key when it finds no usable provinces. The
 * query, insert and delete methods take the database handle as an argument, so callers pass in the
 * handle from getReadableDatabase or getWritableDatabase.
 */
package com.selrelor.usercenter.component.tool;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.component.pojo.Address;
import com.selrelor.usercenter.component.pojo.City;
import com.selrelor.usercenter.component.pojo.County;
import com.selrelor.usercenter.component.pojo.Province;
import com.selrelor.usercenter.component.pojo.Street;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Single instance: the private constructor and getInstance keep one object, so the cached handles
 * and the attempt counter below are shared by every caller.
 */
@NBSInstrumented
public class AddressDBHelper {

    /**
     * Created on the first getWritableDatabase call and reused after that.
     */
    private SQLiteDatabase writableDatabase;
    /**
     * Each getReadableDatabase call closes the previous value and opens a new one, so a handle a
     * caller got from an earlier call is closed by the next call.
     */
    private SQLiteDatabase readableDatabase;
    /**
     * Passed to DataBaseHelper; onUpgrade is empty, so raising this number leaves existing tables
     * and rows as they are.
     */
    public final static int DATABASE_VERSION = 2;
	/**
	 * Used by DataBaseHelper and also as the last path segment in getDBPath.
	 */
	public final static String DATABASE_NAME = "selrelor_address.db";
	private static AddressDBHelper addressDBHelper = null; 
	/**
	 * Application context set by getInstance; getReadableDatabase returns null until a non-null
	 * context has been given.
	 */
	private static Context mContext = null;

    /**
     * Counts copy attempts in the File overload of writeDatabaseToSqlite and goes back to zero
     * only after a successful copy.
     */
    private int mWriteTimes = 0;
	/**
	 * Returns null when no context is set, when the file can't be opened, or when writing the
	 * version key throws; otherwise returns a freshly opened handle on the getDBPath file.
	 */
	public synchronized SQLiteDatabase getReadableDatabase (){
        if(mContext == null){
            return null;
        }
	    // On the first call DataBaseHelper opens the database once, which runs onCreate if that
	    // file has no schema yet; an exception there is only printed and the method goes on.
	    if(readableDatabase == null){
            try {
                readableDatabase = new DataBaseHelper(mContext).getReadableDatabase();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }else{
            // The old handle is closed before the reopen below replaces the field, so only one
            // readable handle stays open at a time.
            readableDatabase.close();
        }

        // Opened straight from getDBPath, the file CopyAddressDB writes, rather than through
        // DataBaseHelper; a missing file is created empty, which then fails the province check
        // below.
        try {
            readableDatabase = SQLiteDatabase.openOrCreateDatabase(getDBPath(),null);
        } catch (Exception e) {
            return null;
        }
            //无数据的情况下，改变地址版本号，下次开启APP的时候重新下载数据库
            if (getProvinceList(readableDatabase).size() <= 0) {
                if(mContext == null)
                    return null;
                try {
                    // Same preferences file and key that writeDatabaseToSqlite writes after a
                    // copy.
                    SharedPreferences preferences = mContext.getSharedPreferences("selrelor_address",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("addressversion", "2");
                    editor.commit();
                } catch (Exception e) {
                    return null;
                }
            }
        if(readableDatabase == null){

        }
		return readableDatabase;
	}
	public synchronized void close () {
	}
	/**
	 * Opened through DataBaseHelper, so SQLiteOpenHelper picks the file location for
	 * DATABASE_NAME, not getDBPath; the handle is cached and this class never closes it.
	 */
	public synchronized SQLiteDatabase getWritableDatabase (){
		if(writableDatabase == null){
			writableDatabase = new DataBaseHelper(mContext).getWritableDatabase();
		}
		return writableDatabase;
	}
	
	private AddressDBHelper(){}
	/**
	 * A null context keeps the context stored earlier. Otherwise only the application context is
	 * kept, so the static field never holds on to an Activity.
	 */
	public static synchronized AddressDBHelper getInstance(Context context) {
	    mContext = (context == null)?mContext:context.getApplicationContext();
		if (addressDBHelper == null) {
			addressDBHelper = new AddressDBHelper();
		}
        
		return addressDBHelper;
	}
	@NBSInstrumented
	public static class DataBaseHelper  extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Empty: a version change keeps the tables and data unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
		}

		/**
		 * Creates five tables. In city, county and street, parent_id holds the id of the row one
		 * level up, and the list methods filter on it. There are no foreign keys, so nothing ties
		 * or cascades between levels.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// For any non-null db this test is false, so each statement goes through
			// NBSSQLiteInstrumentation.execSQL; the same test picks the call path in every method
			// below.
			if(!(db instanceof  SQLiteDatabase)){
				db.execSQL("CREATE TABLE \"province\" (\"province_id\" INTEGER PRIMARY KEY  NOT NULL ,\"province_name\" VARCHAR NOT NULL,\"first_letter\" VARCHAR NOT NULL );");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,
						"CREATE TABLE \"province\" (\"province_id\" INTEGER PRIMARY KEY  NOT NULL ,\"province_name\" VARCHAR NOT NULL,\"first_letter\" VARCHAR NOT NULL );");
			}
			if(!(db instanceof  SQLiteDatabase)){
				db.execSQL("CREATE TABLE \"city\" (\"city_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,
						"CREATE TABLE \"city\" (\"city_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}
			if(!(db instanceof  SQLiteDatabase)){
				db.execSQL("CREATE TABLE \"county\" (\"county_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"county_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,
						"CREATE TABLE \"county\" (\"county_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"county_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}
			if(!(db instanceof  SQLiteDatabase)){
				db.execSQL("CREATE TABLE \"street\" (\"street_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"street_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,
						"CREATE TABLE \"street\" (\"street_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"street_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
			}
			if(!(db instanceof  SQLiteDatabase)){
				db.execSQL("CREATE TABLE \"city_selector\" (\"postcode\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"first_letter\" VARCHAR);");
			}else{
				NBSSQLiteInstrumentation.execSQL(db,
						"CREATE TABLE \"city_selector\" (\"postcode\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"first_letter\" VARCHAR);");
			}
		}
	}
	/**
	 * The path is built by hand as "/data" + data directory + "/" + ServerUrls.emptyCl +
	 * "/databases/selrelor_address.db". For example, with a data directory of "/data" the result
	 * starts with "/data/data/". CopyAddressDB writes to this same path, so both must stay in
	 * step.
	 */
	private String getDBPath(){
        StringBuffer sdpath = new StringBuffer();
        sdpath.append("/data") ;
        sdpath.append(Environment.getDataDirectory().getAbsolutePath()).append('/').append(ServerUrls.emptyCl).append("/databases");
        sdpath.append("/")
                .append(DATABASE_NAME);
        String databasePath = sdpath.toString();
		return databasePath;
	}
	/**
	 * Replaces the database file with the full contents of is and returns true only when every
	 * byte was written. The method owns is: it is closed on success and handed to closeQuietly on
	 * every path.
	 */
	private boolean CopyAddressDB(Context context,InputStream is){
        boolean bRet = false;
        FileOutputStream fos = null;
        String databasePath = getDBPath();
        // The parent directory is cut from the full path at the last slash, so it always matches
        // getDBPath.
        int lastSlashIndex = databasePath.lastIndexOf('/');
        String directoryStr = databasePath.substring(0, lastSlashIndex);
        try {
            File directory = new File(directoryStr);
            // Needed so the first copy works before the databases folder exists.
            if(!directory.exists()) {
                directory.mkdirs();
            }
            File f = new File(databasePath);
            // The existing database is removed first, so the new file holds only the copied bytes.
            if(f.exists()){
                f.delete();
            }
            fos = new FileOutputStream(databasePath);
            // Copies in chunks of 10000 bytes until read reports the end of the stream.
            byte[] buffer = new byte[10000];
            int count ;
            while( (count=is.read(buffer)) > 0){
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            // Reached only after every chunk is written and both streams are closed; any
            // IOException leaves it false.
            bRet = true;
        } catch (FileNotFoundException e) {
            LogManager.getInstance().logError("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            LogManager.getInstance().logError("Database", "IO exception");
            e.printStackTrace();
        } finally {
            DownloadFileUtils.closeQuietly(fos);
            DownloadFileUtils.closeQuietly(is);
        }
        return bRet;
	}

 /**
  * databaseFile is a raw resource id. Returns the result of CopyAddressDB and, unlike the other
  * overloads, never touches the version key.
  */
 public boolean writeDatabaseToSqlite(Context context ,int databaseFile){
        boolean bRet = false;
        InputStream is = context.getResources().openRawResource(databaseFile);   //欲导入的数据库  
     bRet =  CopyAddressDB(context, is);
     return bRet;
 }
 
	/**
	 * SQLiteDatabase.insert returns the new row id, which equals province_id because it is the
	 * INTEGER PRIMARY KEY, or -1 on failure such as a duplicate id; the method returns 0 when
	 * address is null or an exception is caught. For example addressCode 11 gives 11, while an id
	 * beyond int range is cut by the cast.
	 */
	public int insertProvice(SQLiteDatabase dataBase,Address address){
		
		ContentValues values = new ContentValues();
		int num =0;
		try{
			if(address != null && !address.equals("")){
				values.put("province_id",address.addressCode);
				values.put("province_name",address.addressName);
                values.put("first_letter", address.first_letter);
				if(!(dataBase instanceof  SQLiteDatabase)) {
                    num = (int) (num + dataBase.insert("province", null,
                            values));
                }else{
                    num = (int) (num + NBSSQLiteInstrumentation.insert(
                        dataBase,"province", null,
                        values));	
                }
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return num;
	}
	/**
	 * Same return rules as insertProvice. parent_id must be the province id that getCityList will
	 * later be asked for.
	 */
	public int insertCity(SQLiteDatabase dataBase,Address address){
		
		ContentValues values = new ContentValues();
		int num = 0;
		try{
			if(address != null && !address.equals("")){
				values.put("city_id",address.addressCode);
				values.put("city_name",address.addressName);
				values.put("parent_id",address.parent_id);
			if(!(dataBase instanceof  SQLiteDatabase)){	
                num = (int) (num + dataBase.insert("city", null,values));
            }else{
                num += num
                        + NBSSQLiteInstrumentation.insert(
                                dataBase,
                                "city", null, values);
            }
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return num;
	}
	/**
	 * Same return rules as insertProvice; parent_id links the county to its city for
	 * getCountyList.
	 */
	public int insertCounty(SQLiteDatabase dataBase,Address address){
		
		ContentValues values = new ContentValues();
		int num = 0;
		try{
			if(address != null && !address.equals("")){
				values.put("county_id",address.addressCode);
				values.put("county_name",address.addressName);
				values.put("parent_id",address.parent_id);
				if(!(dataBase instanceof  SQLiteDatabase))	
                    num = (int) (num + dataBase.insert("county", null,values));
	                else{
                        num += num
                                + NBSSQLiteInstrumentation
                                        .insert(dataBase,"county", null,values);	}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return num;
	}
	/**
	 * Unlike the other inserts, nothing is caught here, so a failing insert throws to the caller.
	 */
	public int insertStreet(SQLiteDatabase dataBase,Address address){
		
		ContentValues values = new ContentValues();
		int num = 0;
		if(address != null && !address.equals("")){
			values.put("street_id",address.addressCode);
			values.put("street_name",address.addressName);
			values.put("parent_id",address.parent_id);
			if(!(dataBase instanceof  SQLiteDatabase)){	
                num = (int) (num + dataBase.insert("street", null, values));
            }else{
                num = (int) (num + NBSSQLiteInstrumentation.insert(
                        dataBase, "street", null,
                        values));	
            }
		}
		return num;
	}

	
	/**
	 * Returns an empty list on any failure. A null database fails the instanceof test, so the
	 * first branch throws NullPointerException, which the catch absorbs.
	 */
	public List<Province> getProvinceList(SQLiteDatabase dataBase){
		List<Province> privinceList = new ArrayList<Province>();
		String[] columns_p = {
				"province_id","province_name"
		};
		Cursor cursor =null;
		try{
			
			if(!(dataBase instanceof  SQLiteDatabase)){	
                cursor = dataBase.query("province",columns_p, null,null, null, null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(
                        dataBase,"province", columns_p, null, null,
                        null, null, null);	
            }
			// If reading fails partway, the rows already added are still returned.
			while(cursor.moveToNext()){
				Province province = new Province();
				province.addressCode = cursor.getLong(0);
				province.addressName = cursor.getString(1);
				// remove region
				if(province.addressName != null) {
					boolean skip = false;
					if(province.addressName.contains("台湾")) {
						skip = true;
					}
					if(province.addressName.contains("香港")) {
						skip = true;
					}
					if(province.addressName.contains("澳门")) {
						skip = true;
					}
					if(!skip) {
						privinceList.add(province);
					}
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return privinceList;
	}
	
	/**
	 * cityParent is bound as text, but parent_id has INTEGER affinity, so SQLite converts "11" to
	 * 11 before comparing. A null cityParent can't be bound, and the catch then leaves the list
	 * empty.
	 */
	public List<City> getCityList(SQLiteDatabase dataBase,String cityParent){
		List<City> cityList = new ArrayList<City>();
		String[] columns_p = {
				"parent_id","city_id","city_name"
		};
		String selection = "parent_id" + " = ?";
		String[] selectionArgs = { cityParent };
		Cursor cursor =null;
		try{
			if(!(dataBase instanceof  SQLiteDatabase)){	
                cursor = dataBase.query("city",columns_p, selection,selectionArgs, null, null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(
                        dataBase, "city", columns_p,
                        selection, selectionArgs, null, null, null);	
            }
			while(cursor.moveToNext()){
				City city = new City();
				// Columns are looked up by name, so their order in columns_p can change freely.
				city.parent_id = cursor.getLong(cursor.getColumnIndex("parent_id"));
				city.addressCode = cursor.getLong(cursor.getColumnIndex("city_id"));
				city.addressName = cursor.getString(cursor.getColumnIndex("city_name"));
				cityList.add(city);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return cityList;
	}
	
	/**
	 * Same query pattern as getCityList, run on the county table with the city id as parent.
	 */
	public List<County> getCountyList(SQLiteDatabase dataBase,String countyParent){
		List<County> countyList = new ArrayList<County>();
		String selection = "parent_id" + " = ?";
		String[] columns_p = {
				"parent_id","county_id","county_name"
		};
		String[] selectionArgs = { countyParent };
		Cursor cursor =null;
		try{
			if(!(dataBase instanceof  SQLiteDatabase)){	
                cursor = dataBase.query("county", columns_p, selection,selectionArgs, null, null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(
                        dataBase, "county", columns_p,
                        selection, selectionArgs, null, null, null);	
            }
			while(cursor.moveToNext()){
				County county = new County();
				county.parent_id = cursor.getLong(cursor.getColumnIndex("parent_id"));
				county.addressCode = cursor.getLong(cursor.getColumnIndex("county_id"));
				county.addressName = cursor.getString(cursor.getColumnIndex("county_name"));
				countyList.add(county);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return countyList;
	}
	
	/**
	 * Same query pattern as getCityList, run on the street table with the county id as parent.
	 */
	public List<Street> getStreetList(SQLiteDatabase dataBase,String streetParent){
		List<Street> streetList = new ArrayList<Street>();
		String selection = "parent_id" + " = ?";
		String[] columns_p = {
				"parent_id","street_id","street_name" 
		};
		String[] selectionArgs = { streetParent };
		Cursor cursor =null;
		try{
            if(!(dataBase instanceof  SQLiteDatabase)){	
                cursor = dataBase.query("street",columns_p, selection,selectionArgs, null, null,null);
            }else{
                cursor = NBSSQLiteInstrumentation.query(
                        dataBase, "street", columns_p,
                        selection, selectionArgs, null, null, null);	
            }
			while(cursor.moveToNext()){
				Street street = new Street();
				street.parent_id = cursor.getLong(cursor.getColumnIndex("parent_id"));
				street.addressCode = cursor.getLong(cursor.getColumnIndex("street_id"));
				street.addressName = cursor.getString(cursor.getColumnIndex("street_name"));
				streetList.add(street);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		return streetList;
	}
	
	/**
	 * Returns null for a null code, no match, or a caught exception. province_id is the primary
	 * key, so at most one row comes back, and the loop keeps the last one anyway.
	 */
	public String getProviceByCode(SQLiteDatabase dataBase,String proviceCode){
		String proviceName = null;
		if(proviceCode != null){
			String[] columns_p = {"province_name"};
			String selection = "province_id = ?";
			String[] selectionArgs = { proviceCode };
			Cursor cursor = null;
			   try{
				   if(!(dataBase instanceof  SQLiteDatabase)){	
                      cursor = dataBase.query("province", columns_p, selection, selectionArgs, null, null, null);
                   }else{
                      cursor = NBSSQLiteInstrumentation.query(
                          dataBase, "province", columns_p,
                          selection, selectionArgs, null, null, null);	
                   }
				   while(cursor.moveToNext()){
					   proviceName = cursor.getString(cursor.getColumnIndex("province_name"));
				   }
			   }catch(Exception ex){
				 ex.printStackTrace();
			   }finally{
				 if(cursor != null)
					 cursor.close();
			   }
		}
		return proviceName;
	}
	
	/**
	 * Same lookup as getProviceByCode on city_id; null when nothing matches.
	 */
	public String getCityByCode(SQLiteDatabase dataBase,String cityCode){
		String cityName = null;
		if(cityCode != null){
			String[] columns_p = {"city_name"};
			String selection = "city_id = ?";
			String[] selectionArgs = { cityCode };
			Cursor cursor = null;
			   try{
				   if(!(dataBase instanceof  SQLiteDatabase)){	
                       cursor = dataBase.query("city", columns_p, selection, selectionArgs, null, null, null);
                   }else{
                       cursor = NBSSQLiteInstrumentation.query(
                               dataBase, "city", columns_p,
                               selection, selectionArgs, null, null, null);	
                   }
				   while(cursor.moveToNext()){
					   cityName = cursor.getString(cursor.getColumnIndex("city_name"));
				   }
			   }catch(Exception ex){
				 ex.printStackTrace();
			   }finally{
				 if(cursor != null)
					 cursor.close();
			   }
		}
		return cityName;
	}
	/**
	 * A district here is a county row: the code is matched against county_id.
	 */
	public String getDistrictByCode(SQLiteDatabase dataBase,String ditrictCode){
		String districtName = null;
		if(ditrictCode != null){
			String[] columns_p = {"county_name"};
			String selection = "county_id = ?";
			String[] selectionArgs = { ditrictCode };
			Cursor cursor = null;
			   try{
				   if(!(dataBase instanceof  SQLiteDatabase)){	
                       cursor = dataBase.query("county", columns_p, selection, selectionArgs, null, null, null);
                   }else{
                       cursor = NBSSQLiteInstrumentation.query(
                               dataBase, "county", columns_p,
                               selection, selectionArgs, null, null, null);	
                   }
				   while(cursor.moveToNext()){
					   districtName = cursor.getString(cursor.getColumnIndex("county_name"));
				   }
			   }catch(Exception ex){
				 ex.printStackTrace();
			   }finally{
				 if(cursor != null)
					 cursor.close();
			   }
		}
		return districtName;
		}
	
	/**
	 * Same lookup as getProviceByCode on street_id; null when nothing matches.
	 */
	public String getStreetByCode(SQLiteDatabase dataBase,String streetCode){
		String streetName = null;
		if(streetCode != null){
			String[] columns_p = {"street_name"};
			String selection = "street_id = ?";
			String[] selectionArgs = { streetCode };
			Cursor cursor = null;
			   try{
				   if(!(dataBase instanceof  SQLiteDatabase)){	
                       cursor = dataBase.query("street", columns_p, selection, selectionArgs, null, null, null);
                   }else{
                       cursor = NBSSQLiteInstrumentation.query(
                               dataBase, "street", columns_p,
                               selection, selectionArgs, null, null, null);	
                   }
				   while(cursor.moveToNext()){
					   streetName = cursor.getString(cursor.getColumnIndex("street_name"));
				   }
			   }catch(Exception ex){
				 ex.printStackTrace();
				 	
			   }finally{
			   	 if(cursor != null)
			   		 cursor.close();
		   }
		}
		return streetName;
	}
	
	/**
	 * Returns the number of rows removed, or 0 for a null code or a caught exception. Cities whose
	 * parent_id points at the removed province stay in the city table.
	 */
	public int deleteProvinceByCode(SQLiteDatabase dataBase,String provinceCode){
		int num = 0;
		if(provinceCode != null){
			try{
				String[] whereArgs ={provinceCode};
				if(!(dataBase instanceof  SQLiteDatabase)){
                    num =dataBase.delete("province", "province_id = ?", whereArgs);
                }else{
                    num =NBSSQLiteInstrumentation.delete(
                            dataBase, "province", "province_id = ?", whereArgs);	
                }
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return num;
	}
	/**
	 * Same rules as deleteProvinceByCode; the city's counties are not removed.
	 */
	public int deleteCityByCode(SQLiteDatabase dataBase,String cityCode){
		int num = 0;
		if(cityCode != null){
			try{
				String[] whereArgs ={cityCode};
				if(!(dataBase instanceof  SQLiteDatabase)){
                    num =dataBase.delete("city", "city_id = ?", whereArgs);
                }else{
                    num =NBSSQLiteInstrumentation.delete(
                            dataBase, "city", "city_id = ?", whereArgs);	
                }
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return num;
	}
	/**
	 * Deletes from the county table by county_id; the county's streets are not removed.
	 */
	public int deleteDistrictByCode(SQLiteDatabase dataBase,String districtCode){
		int num = 0;
		if(districtCode != null){
			try{
				String[] whereArgs ={districtCode};
				if(!(dataBase instanceof  SQLiteDatabase)){
                    num =dataBase.delete("county", "county_id = ?", whereArgs);
                }else{
                    num =NBSSQLiteInstrumentation.delete(
                            dataBase, "county", "county_id = ?", whereArgs);	
                }

			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return num;
	}
	/**
	 * Same rules as deleteProvinceByCode on street_id.
	 */
	public int deleteStreetByCode(SQLiteDatabase dataBase,String streetCode){
		int num = 0;
		if(streetCode != null){
			try{
				String[] whereArgs ={streetCode};
				if(!(dataBase instanceof  SQLiteDatabase)){
                    num =dataBase.delete("street", "street_id = ?", whereArgs);
                }else{
                    num =NBSSQLiteInstrumentation.delete(
                            dataBase, "street", "street_id = ?", whereArgs);	
                }
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return num;
	}

    /**
     * The version key is written whenever latest_ts is non-empty, whatever CopyAddressDB returned.
     * The File overload writes it only after a successful copy.
     */
    public void writeDatabaseToSqlite(Context context , InputStream is, String latest_ts){
        CopyAddressDB(context, is);
        SharedPreferences preferences = context.getSharedPreferences("selrelor_address",Context.MODE_PRIVATE);
        if(latest_ts != null && !latest_ts.equals("")){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("addressversion",latest_ts); // value represents the version in the sqlite file
            editor.commit();
        }
    }

/**
 * Retries a failed copy through recursion. Each attempt opens a new FileInputStream, because
 * CopyAddressDB closes the stream it is given.
 */
public void writeDatabaseToSqlite(Context context, File file, String latest_ts) throws FileNotFoundException{
    mWriteTimes++;
	// A missing file throws FileNotFoundException here, before any copy, on the first call or on
	// any retry.
	InputStream is = new FileInputStream(file);   //欲导入的数据库
    boolean isCopySuccess = CopyAddressDB(context, is);
    SharedPreferences preferences = context.getSharedPreferences("selrelor_address",Context.MODE_PRIVATE);
    // The version key changes only after the new file is fully written, so a failed copy keeps the
    // old version recorded.
    if( isCopySuccess ){
	    if(latest_ts != null && !latest_ts.equals("")){
		    SharedPreferences.Editor editor = preferences.edit();
		    editor.putString("addressversion",latest_ts); // value represents the version in the sqlite file
		    editor.commit();
	    }
        mWriteTimes = 0;
    } else if(mWriteTimes < 3){
        writeDatabaseToSqlite(context,file,latest_ts);
    }
}
	
}
