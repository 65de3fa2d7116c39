/*
 * Wraps one SharedPreferences file and its Editor behind a lazily created shared instance.
 * getInstance builds the instance on its first call and opens the "weibo" file. open assigns the
 * file only when none is held, while clearAndOpen always switches to the named file and wipes it.
 * Put methods write through the held editor and commit synchronously, except putStringAsync, which
 * applies. Get methods read from the held preferences, so one of the open calls must succeed
 * first.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对应的Editor封装
 * 
 */
public class SharedPrefsHelper
{
    /**
     * The editor is created once per opened file and reused by every put method.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    
    public void init(Context context){
        open(context,"weibo");
    }
    /**
     * 对应的Editor封装
     *
     * @param context
     * @param fileName
     * 					SharedPreferences文件名
     */
    public void open(Context context, String fileName)
    {
        // 如果不存在
        if (sharedPreferences == null || editor == null)
        {
            // Exceptions are swallowed, so both fields keep their old values, which are null on a
            // first open.
            try {
                sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Unlike open, this replaces any file already held, then deletes every key in it with a
     * synchronous commit.
     */
    public void clearAndOpen(Context context, String fileName)
    {
        try {
            sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
        } catch (Exception ex) {

        }
    }

    // 单例，防止创建多个editor对象
    private static SharedPrefsHelper sInstance;

    /**
     * Leaves both fields null until init, open or clearAndOpen is called.
     */
    protected SharedPrefsHelper(){

    }

    protected SharedPrefsHelper(Context context) {
        init(context);
    }

    /**
     * 获取该对象
     *
     * @param context
     * @return SharedPrefsHelper
     */
    public static SharedPrefsHelper getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance.
        if (sInstance == null) {
            sInstance = new SharedPrefsHelper(context);
        }
        return sInstance;
    }


    public void putLong(String key, long value) {
        editor.putLong(key, value);
        // commit writes to disk before returning.
        editor.commit();
    }

    public long getLong(String key, long value) {
        return sharedPreferences.getLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    public void putInt(String key, int value) {
        // putInt is the only put method that checks for a missing editor; it does nothing if no
        // file was opened.
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);

    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(key, def);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putStringAsync(String key, String value){
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background without reporting
        // success.
        editor.apply();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

}
