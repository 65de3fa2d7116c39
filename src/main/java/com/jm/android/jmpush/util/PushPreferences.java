/*
 * Wraps the private SharedPreferences file used by the push module, committing each write
 * synchronously before the method returns. String writes are also copied to PreferenceBackup,
 * while boolean writes go only to the preferences file. String reads never throw: they fall back
 * to "" or to a default the caller supplies.
 */
package com.jm.android.jmpush.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {
    private Context appContext;
    private SharedPreferences preferences;

    private static PushPreferences instance = null;
    /**
     * Process-wide. It holds the application context of the first caller, so every call reads and
     * writes "selrelor_push_preference".
     */
    public static synchronized PushPreferences getInstance(Context context){
        if(instance == null){
            instance = new PushPreferences(context);
        }

        return instance;
    }

    private PushPreferences(Context context){
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("selrelor_push_preference",
                Context.MODE_PRIVATE);
    }

    /**
     * Key under which a channel's regid is stored; for example "GTPush" gives "GTPush_cid".
     */
    public static String getRegIdKey(String pushType){
        return pushType + "_cid";
    }

    public void putString(String key, String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is already stored when the backup copy is
        // written next.
        editor.commit();
        // Only string values are mirrored to the backup.
        PreferenceBackup.getInstance(appContext).putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key){
        String ret = "";
        try{
            // A missing key gives "". A key that holds a non-string value throws
            // ClassCastException, which is swallowed here and also gives "".
            ret = preferences.getString(key, "");
        }catch (Exception e){

        }

        return ret;
    }

    public String getStringWithDefault(String key, String defaultValue){
        String ret = defaultValue;
        try{
            ret = preferences.getString(key, defaultValue);
        }catch (Exception e){

        }

        return ret;
    }
}
