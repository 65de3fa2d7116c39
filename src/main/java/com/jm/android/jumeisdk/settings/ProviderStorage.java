/*
 * Implements SettingStore over a ContentProvider, storing every value as a string in a "value"
 * column. Each key is addressed by the current setting type's URI plus "/key". The current URI
 * starts as the HTTPHEAD type's URI from SettingsRegistry and is replaced by remove, which
 * switches the target table rather than deleting anything. Writes try an update first and fall
 * back to an insert. Reads query the key and parse the string back, returning the caller's default
 * when the key is absent or parsing fails. Provider errors are caught, logged to logcat and
 * reported to PageStatsAgent as "jm_setting_provider" events.
 */
package com.jm.android.jumeisdk.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.store.SettingStore;
import com.stats.agent.PageStatsAgent;

public class ProviderStorage implements SettingStore {
    private ContentResolver resolver;
    /**
     * Base content URI of the active setting type; each key's row is addressed as this plus "/"
     * and the key.
     */
    private Uri uri = null;
    private Context context;

    public ProviderStorage(Context context) {
        // The application context outlives any Activity passed in, and it is also the context
        // given to PageStatsAgent reports.
        this.context = context.getApplicationContext();
        resolver = this.context.getContentResolver();
        uri = SettingsRegistry.uris.get(SettingsRegistry.SettingType.HTTPHEAD);
    }

    @Override
    public void putString(String key, String value) {
        putValue(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        putValue(key, String.valueOf(value));
    }

    @Override
    public void putBoolean(String key, boolean value) {
        putValue(key, String.valueOf(value));
    }

    @Override
    public void putLong(String key, long value) {
        putValue(key, String.valueOf(value));
    }

    private void putValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                ContentValues values = new ContentValues();
                // A null or empty value is stored as "", so getString later returns "" while the
                // numeric getters fall back to their default.
                values.put("value", TextUtils.isEmpty(value) ? "" : value);
                // The existing row is updated first; a count below 1 means the key has no row yet,
                // so it is inserted with the key column added. For example, putInt("n", 5) updates
                // .../httphead/n to "5".
                int i = resolver.update(Uri.parse(uri + "/" + key), values, null, null);
                if (i < 1) {
                    values.put("key", key);
                    resolver.insert(uri, values);
                }
            } catch (Exception e) {
                Log.e("JMSDK.DBStorage", "putValue error : " + e.getMessage());
                PageStatsAgent.logEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = queryValue(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = queryValue(key);
        if (value != null) {
            try {
                // A stored text that is not a number, such as "", makes parseInt throw; the
                // failure is reported and the default is returned.
                defaultValue = Integer.parseInt(value);
            } catch (Exception e) {
                PageStatsAgent.logEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = queryValue(key);
        if (value != null) {
            try {
                // parseBoolean does not throw; any text other than "true", in any letter case,
                // yields false rather than the default.
                defaultValue = Boolean.parseBoolean(value);
            } catch (Exception e) {
                PageStatsAgent.logEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        String value = queryValue(key);
        if (value != null) {
            try {
                defaultValue = Long.parseLong(value);
            } catch (Exception e) {
                PageStatsAgent.logEvent(context, "jm_setting_provider", e.getMessage());
            }
        }
        return defaultValue;
    }

    private String queryValue(String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            Cursor cr = null;
            try {
                cr = resolver.query(Uri.parse(uri + "/" + key), null, null, null, null);
                // Only the first row is read; a null or empty cursor leaves value null, which each
                // getter turns into its default.
                if (cr != null && cr.getCount() > 0) {
                    cr.moveToFirst();
                    value = cr.getString(cr.getColumnIndex("value"));
                }
                if (AppConfig.debugEnabled) {
                    Log.d("JMSDK.DBStorage", "get value success, key = " + key + ", value = "
                            + value);
                }
            } catch (Exception e) {
                Log.e("JMSDK.DBStorage", "getValue error : " + e.getMessage());
                PageStatsAgent.logEvent(context, "jm_setting_provider", e.getMessage());
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                if (cr != null) {
                    cr.close();
                }
            }
        }
        return value;
    }

    /**
     * Repoints the store at the table of the given URI for all later calls; a null or empty
     * argument keeps the current URI, and no data is deleted.
     */
    @Override
    public void remove(String uriStr) {
        if (!TextUtils.isEmpty(uriStr)) {
            uri = Uri.parse(uriStr);
        }
    }
}
