/*
 * Keeps settings as text rows in a content provider, one row per key, under a table URI that
 * starts as the HTTPHEAD table and can be changed with setSource. The typed put methods turn
 * values into strings and pass them to putValue, which updates the row first and inserts it if the
 * update found nothing. The typed getters read the string through getValue and parse it, falling
 * back to the caller's default.
 */
package com.jm.android.jumeisdk.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.storage.SettingStorage;
import com.umeng.analytics.MobclickAgent;

public class DbSettingStorage implements SettingStorage {
    private ContentResolver resolver;
    private Uri baseUri = null;
    private Context context;

    /**
     * Keeps the application context rather than the one passed in, and takes the resolver and the
     * starting table URI from it.
     */
    public DbSettingStorage(Context context){
        this.context = context.getApplicationContext();
        this.resolver = this.context.getContentResolver();
        this.baseUri = JmSettingConfig.dbUris.get(JmSettingConfig.DB_NAME.HTTPHEAD);
    }

    @Override
    public void putString(String key, String value) {
        putValue(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        // Stored as decimal text, for example 42 becomes "42", which getInt parses back.
        putValue(key, String.valueOf(value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // Stored as the text "true" or "false".
        putValue(key, String.valueOf(value));
    }

    @Override
    public void putLong(String key, long value) {
        putValue(key, String.valueOf(value));
    }

    /**
     * An empty or null key makes this a no-op.
     */
    private void putValue(String key, String value){
        if(!TextUtils.isEmpty(key)){
            try{
                ContentValues values = new ContentValues();
                // A null or empty value is stored as "", so the row exists: getString then returns
                // "", while getInt and getLong fail to parse it and return their defaults.
                values.put("value",(TextUtils.isEmpty(value) ? "" : value));
                Uri valueUri = Uri.parse(baseUri + "/" + key);
                int updated = resolver.update(valueUri, values, null, null);
                // Zero updated rows means the key has no row yet, so the key column is added and a
                // new row is inserted at the table URI.
                if(updated < 1){
                    values.put("key", key);
                    valueUri = resolver.insert(baseUri, values);
                }

                // The notification goes to the row URI after an update, or to the URI the provider
                // returned from the insert; a null insert result skips it.
                if (context != null && valueUri != null) {
                    // 发出通知
                    context.getContentResolver().notifyChange(valueUri, null);
                }
            }catch(Exception e){
                // Failures are logged and reported as an analytics event but not rethrown, so
                // callers cannot tell that a write failed.
                Log.e("JMSDK.DBStorage", "putValue error : " + e.getMessage());
                MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Only a missing row, an empty key or a read error returns the default; a stored "" comes
        // back as "".
        String value = getValue(key);
        if(value != null){
            return value;
        }

        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = getValue(key);
        if(value != null){
            try {
                // Text that does not parse, such as "" or "abc", is reported and the default is
                // returned.
                return Integer.parseInt(value);
            }catch (Exception e){
                MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getValue(key);
        if(value != null){
            try {
                // parseBoolean does not throw: any text other than "true" (ignoring case) gives
                // false, and the default is used only when there is no row.
                return Boolean.parseBoolean(value);
            }catch (Exception e){
                MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
            }
        }

        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = getValue(key);
        if(value != null){
            try {
                return Long.parseLong(value);
            }catch (Exception e){
                MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
            }
        }

        return defaultValue;
    }

    /**
     * Returns null for an empty key, for no matching row, or when the query throws; otherwise it
     * returns the "value" column of the first row.
     */
    private String getValue(String key){
        String value = null;
        if(!TextUtils.isEmpty(key)){
            Cursor cursor = null;
            try {
                Uri valueUri = Uri.parse(baseUri + "/" + key);
                cursor = resolver.query(valueUri, null, null, null, null);
                if(cursor != null && cursor.getCount() > 0){
                    cursor.moveToFirst();
                    value = (cursor.getString(cursor.getColumnIndex("value")));
                }
                // Debug logging of the key and value happens only while ServerUrls.flagCh is set.
                if(ServerUrls.flagCh){
                    Log.d("JMSDK.DBStorage", "get value success, key = " + key + ", value = " + value);
                }
            }catch (Exception e){
                Log.e("JMSDK.DBStorage", "getValue error : " + e.getMessage());
                MobclickAgent.onEvent(context, "jm_setting_provider", e.getMessage());
            }finally {
                if(cursor != null){
                    cursor.close();
                }
            }
        }

        return value;
    }

    @Override
    public void setSource(String name) {
        // The name must be a full URI string, as SettingManager.useDb passes it; an empty name
        // keeps the current table.
        if(!TextUtils.isEmpty(name)) {
            this.baseUri = Uri.parse(name);
        }
    }

    @Override
    public Uri getUri() {
        return baseUri;
    }
}
