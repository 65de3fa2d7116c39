/*
 * Keeps a local SQLite database of regions (province, city, county, street) plus a city selector
 * table, and looks up region names by id. getInstance stores the application context that
 * getDatabase needs, so it must be called first. getDatabase lets the helper create the schema,
 * then opens the file by a fixed path and resets the stored "addressversion" preference when no
 * province rows come back. New data replaces the file through copyDatabase, from a raw resource, a
 * stream or a file, and the stream and file paths record the new version only after a successful
 * copy. The lookups take the database as an argument, print and swallow exceptions, and return
 * null or an empty list.
 */
package com.jm.android.selrelor.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jm.android.selrelor.pojo.Province;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jmav.util.DownloadFileUtils;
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
 * Process-wide singleton; the static context and the one instance are shared by every caller of
 * getInstance.
 */
@NBSInstrumented
public class AddressDatabase {

    /**
     * Opens "selrelor_address.db" at schema version 2; getDatabase uses it only so that the file
     * and tables get created.
     */
    @NBSInstrumented
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, "selrelor_address.db", null, 2);
        }

        /**
         * Builds five tables: province, city, county and street keyed by their ids, with the last
         * three linked upward through parent_id, and city_selector keyed by postcode.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each statement is sent through the instrumentation wrapper when db is an
            // SQLiteDatabase, and straight to execSQL otherwise; the same pattern repeats for each
            // table and in the queries below.
            SQLiteDatabase db1 = db instanceof SQLiteDatabase?db: null;
            if(db1 == null)
            {
                db.execSQL("CREATE TABLE \"province\" (\"province_id\" INTEGER PRIMARY KEY  NOT NULL ,\"province_name\" VARCHAR NOT NULL,\"first_letter\" VARCHAR NOT NULL );");
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db1, "CREATE TABLE \"province\" (\"province_id\" INTEGER PRIMARY KEY  NOT NULL ,\"province_name\" VARCHAR NOT NULL,\"first_letter\" VARCHAR NOT NULL );");
            }
            SQLiteDatabase db2 = db instanceof SQLiteDatabase?db: null;
            if(db2 == null)
            {
                db.execSQL("CREATE TABLE \"city\" (\"city_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db2, "CREATE TABLE \"city\" (\"city_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            SQLiteDatabase db3 = db instanceof SQLiteDatabase?db: null;
            if(db3 == null)
            {
                db.execSQL("CREATE TABLE \"county\" (\"county_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"county_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db3, "CREATE TABLE \"county\" (\"county_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"county_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            SQLiteDatabase db4 = db instanceof SQLiteDatabase?db: null;
            if(db4 == null)
            {
                db.execSQL("CREATE TABLE \"street\" (\"street_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"street_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db4, "CREATE TABLE \"street\" (\"street_id\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"street_name\" VARCHAR NOT NULL , \"parent_id\" INTEGER);");
            }
            SQLiteDatabase db5 = db instanceof SQLiteDatabase?db: null;
            if(db5 == null)
            {
                db.execSQL("CREATE TABLE \"city_selector\" (\"postcode\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"first_letter\" VARCHAR);");
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL(db5, "CREATE TABLE \"city_selector\" (\"postcode\" INTEGER PRIMARY KEY  NOT NULL  UNIQUE , \"city_name\" VARCHAR NOT NULL , \"first_letter\" VARCHAR);");
            }
        };
        /**
         * The body is empty, so a file at an older version keeps its tables as they are and only
         * its version number is raised.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    };

    /**
     * Handle opened by the latest getDatabase call; each call closes it and replaces it.
     */
    private SQLiteDatabase database;

    private static AddressDatabase instance = null;
    /**
     * Static, so a context given to getInstance is kept for later calls that pass null.
     */
    private static Context appContext = null;
    /**
     * Attempt counter for updateDatabaseFromFile; it lives on the single instance.
     */
    private int copyRetries = 0;

    private AddressDatabase() {
    }


    /**
     * Returns null when no context has been set, when opening by path throws, or when writing the
     * preference throws; otherwise returns a newly opened handle.
     */
    public synchronized SQLiteDatabase getDatabase(){
        if(appContext == null){
            return null;
        }
        // On the first call the helper opens and closes the database, which creates the file and
        // its tables through onCreate if they are missing. The file is then opened directly by
        // path.
        if(database == null){
            try {
                // A failure here is only printed; opening by path is still attempted.
                new DatabaseHelper(appContext).getReadableDatabase().close();
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }else{
            // Any handle returned by an earlier call is closed here, so callers should fetch the
            // database again rather than keep an old one.
            database.close();
        }

        try{
            // openOrCreateDatabase creates an empty file if none exists; with no province table
            // the query in getProvinces throws, is caught, and the empty list leads to the version
            // reset below.
            database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(), null);
        }catch(Exception ex){
            return null;
        }
        // An empty province table resets the stored address version so the data is fetched again
        if (getProvinces(database).size() <= 0) {
            // appContext is static, so it is checked again before the preferences are read.
            if (appContext == null) {
                return null;
            }
            try {
                SharedPreferences prefs = appContext
                        .getSharedPreferences("selrelor_address",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                // The version becomes the string "2"; a successful update later overwrites it with
                // the given timestamp.
                edit.putString("addressversion", "2");

                edit.commit();
            } catch (Exception ex) {
                return null;
            }
        }

        return database;
    }

    /**
     * Stores the application context rather than the caller's context, and a null argument keeps
     * the one already stored.
     */
    public static synchronized AddressDatabase getInstance(Context context) {
        appContext = context == null ? appContext : context.getApplicationContext();
        if (instance == null) {
            instance = new AddressDatabase();
        }
        return instance;
    }

    /**
     * The path is fixed to one package's databases folder and does not depend on the context
     * passed in.
     */
    private String getDatabasePath() {
        StringBuffer sdpath = new StringBuffer();
        // Environment.getDataDirectory() is normally "/data", which gives
        // "/data/data/com.jm.android.selrelor/databases/selrelor_address.db".
        sdpath.append("/data").append(
                Environment.getDataDirectory().getAbsolutePath()).append('/')
                .append("com.jm.android.selrelor")
                .append("/databases").append("/selrelor_address.db");
        String databasePath = sdpath.toString();
        return databasePath;
    }



    /**
     * Returns true only when every byte is written and both streams are closed; any IOException
     * gives false.
     */
    private boolean copyDatabase(Context context, InputStream is) {
        boolean bRet = false;
        String databasePath = getDatabasePath();
        int lastSlashIndex = databasePath.lastIndexOf('/');
        String directoryStr = databasePath.substring(0, lastSlashIndex);
        FileOutputStream fos = null;
        try {
            File directory = new File(directoryStr);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // The old file is deleted before writing, so a failed copy leaves a partial file or
            // none at all.
            File f = new File(databasePath);
            if(f.exists()){
                f.delete();
            }
            fos = new FileOutputStream(databasePath);
            byte[] buffer = new byte[10000];
            int count = 0;
            // read returns -1 at the end of the stream; a 25000-byte stream is written as 10000,
            // 10000 and 5000 bytes.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            bRet = true;
        } catch (FileNotFoundException e) {
            Logger.getInstance().log("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Logger.getInstance().log("Database", "IO exception");
            e.printStackTrace();
        } finally {
            // These cover the exception path; after a normal run both streams are already closed.
            DownloadFileUtils.closeQuietly(fos);
            DownloadFileUtils.closeQuietly(is);
        }
        return bRet;
    }

    /**
     * Unlike the update methods, this does not change the stored address version.
     */
    public boolean copyDatabaseFromRaw(Context context, int databaseFile) {

        // databaseFile is a raw resource id, and the stream is closed by copyDatabase.
        InputStream is = context.getResources().openRawResource(
                databaseFile);

        return copyDatabase(context, is);

    }

    /**
     * Reads only province_id and province_name, with no ordering, so rows come back in the order
     * SQLite returns them; a failed query gives the rows read so far, or an empty list.
     */
    public List<Province> getProvinces(SQLiteDatabase dataBase) {
        Cursor cursor = null;
        List<Province> provinceList = new ArrayList<Province>();
        String[] columns_p = new String[] { "province_id", "province_name" };
        try {

            SQLiteDatabase db = dataBase instanceof SQLiteDatabase ? dataBase : null;
            if (db == null) {
                cursor = dataBase.query("province", columns_p,
                        null, null, null, null, null);
            } else {
                cursor = NBSSQLiteInstrumentation.query(db, "province", columns_p, null, null, null, null, null);
            }
            while (cursor.moveToNext()) {
                Province addrInfo = new Province();
                // Column 0 is province_id, read as a long to fill addressCode.
                addrInfo.addressCode = cursor.getLong(0);
                // Rows with a null name are skipped along with the excluded names.
                addrInfo.addressName = cursor.getString(1);
                // Taiwan, Hong Kong and Macau are left out of the list
                if (addrInfo.addressName != null && !(addrInfo.addressName.contains("台湾") || addrInfo.addressName.contains("香港") || addrInfo.addressName.contains("澳门"))) {
                    provinceList.add(addrInfo);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return provinceList;
    }

    /**
     * A null code returns null without a query; the code is bound as text, and the INTEGER
     * affinity of province_id lets a string such as "11" match the number 11.
     */
    public String getProvinceName(SQLiteDatabase dataBase, String proviceCode) {
        Cursor cursor = null;
        String proviceName = null;
        if (proviceCode != null) {
            String[] columns_p = new String[]{"province_name"};
            String selection = "province_id = ?";
            String[] selectionArgs = {proviceCode};

            try {
                SQLiteDatabase db = dataBase instanceof SQLiteDatabase ? dataBase : null;
                if (db == null) {
                    cursor = dataBase.query("province", columns_p,
                            selection, selectionArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "province", columns_p, selection, selectionArgs, null, null, null);
                }
                // If several rows matched, the last one read wins; no match leaves null.
                while (cursor.moveToNext()) {
                    proviceName = cursor.getString(cursor.getColumnIndex("province_name"));
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return proviceName;
    }

    /**
     * Same lookup as getProvinceName against the city table, keyed by city_id; null code, no match
     * or an error gives null.
     */
    public String getCityName(SQLiteDatabase dataBase, String cityCode) {
        String cityName = null;

        Cursor cursor = null;
        if (cityCode != null) {
            String[] columns_p = new String[]{"city_name"};
            String selection = "city_id = ?";
            String[] selectionArgs = {cityCode};
            try {
                SQLiteDatabase db = dataBase instanceof SQLiteDatabase ? dataBase : null;
                if (db == null) {
                    cursor = dataBase.query("city", columns_p,
                            selection, selectionArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "city", columns_p, selection, selectionArgs, null, null, null);
                }
                while (cursor.moveToNext()) {
                    cityName = cursor.getString(cursor.getColumnIndex("city_name"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cityName;

    }


    /**
     * Reads the county table by county_id; null input, no match or an error returns null.
     */
    public String getDistrictName(SQLiteDatabase dataBase, String ditrictCode) {
        Cursor cursor = null;
        String districtName = null;
        if (ditrictCode != null) {
            String[] columns_p = new String[]{"county_name"};
            String selection = "county_id = ?";
            String[] selectionArgs = {ditrictCode};

            try {
                SQLiteDatabase db = dataBase instanceof SQLiteDatabase ? dataBase : null;
                if (db == null) {
                    cursor = dataBase.query("county", columns_p,
                            selection, selectionArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "county", columns_p, selection, selectionArgs, null, null, null);
                }
                while (cursor.moveToNext()) {
                    districtName = cursor.getString(cursor.getColumnIndex("county_name"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return districtName;
    }

    /**
     * Reads the street table by street_id in the same way, returning null when nothing is found.
     */
    public String getStreetName(SQLiteDatabase dataBase, String streetCode) {
        Cursor cursor = null;
        String streetName = null;
        if (streetCode != null) {
            String[] columns_p = new String[]{"street_name"};
            String selection = "street_id = ?";
            String[] selectionArgs = {streetCode};

            try {
                SQLiteDatabase db = dataBase instanceof SQLiteDatabase ? dataBase : null;
                if (db == null) {
                    cursor = dataBase.query("street", columns_p,
                            selection, selectionArgs, null, null, null);
                } else {
                    cursor = NBSSQLiteInstrumentation.query(db, "street", columns_p, selection, selectionArgs, null, null, null);
                }
                while (cursor.moveToNext()) {
                    streetName = cursor.getString(cursor.getColumnIndex("street_name"));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return streetName;
    }

    /**
     * One attempt only; copyDatabase closes the stream whether it succeeds or fails.
     */
    public void updateDatabase(Context context, InputStream is, String latest_ts) {
        boolean isCopySuccess = copyDatabase(context, is);
        SharedPreferences prefs = context.getSharedPreferences("selrelor_address",
                Context.MODE_PRIVATE);
        // A failed copy, or a null or empty timestamp, leaves the stored address version
        // unchanged, so the new version is fetched again.
        if (isCopySuccess && latest_ts != null && !latest_ts.equals("")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("addressversion", latest_ts);
            edit.commit();
        }
    }

    /**
     * Opening the file can throw FileNotFoundException before any copy starts; the caller must
     * handle it.
     */
    public void updateDatabaseFromFile(Context context, File file, String latest_ts) throws FileNotFoundException {
        // The counter counts attempts in the current update. Success or the last failed attempt
        // resets it to 0, and each retry opens a new stream on the same file.
        copyRetries++;
        InputStream is = new FileInputStream(file);
        boolean isCopySuccess = copyDatabase(context, is);
        SharedPreferences prefs = context.getSharedPreferences("selrelor_address",
                Context.MODE_PRIVATE);
        // The counter is reset on success even when the timestamp is empty and no version is
        // saved.
        if (isCopySuccess) {
            if (latest_ts != null && !latest_ts.equals("")) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("addressversion", latest_ts);
                edit.commit();
            }
            copyRetries = 0;
        } else {
            // Retry the copy up to three attempts in total
            if (copyRetries < 3)
                updateDatabaseFromFile(context, file, latest_ts);
            else
                copyRetries = 0;
        }
    }
}
