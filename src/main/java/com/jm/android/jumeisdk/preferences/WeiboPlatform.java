/*
 * Singleton preferences store backed by the file named "weibo". It exposes one boolean flag, read
 * through the inherited get method.
 */
package com.jm.android.jumeisdk.preferences;

import android.annotation.SuppressLint;

import com.jm.android.jumeisdk.exception.SdkException;
import com.jm.android.jumeisdk.storage.BasePreferences;

public class WeiboPlatform extends BasePreferences {
    /**
     * default constructor
     */
    private WeiboPlatform() {

    }

    @SuppressLint("StaticFieldLeak")
    private static WeiboPlatform instance = null;

    /**
     * single instance factory method<br>
     * thread safe
     */
    public static WeiboPlatform getInstance() {
        if (instance == null) {
            synchronized (WeiboPlatform.class) {
                if (instance == null) {
                    instance = new WeiboPlatform();
                }
            }
        }
        return instance;
    }
    
    @Override
    public String getFileName() {
        return "weibo";
    }

    /**
     * 用来检测是否开启后门
     */
    public boolean checkState() {
        try {
            Object isBackdoorDebuggable = get("BackdoorDebuggable", false);
            if (isBackdoorDebuggable != null) {
                return (Boolean)isBackdoorDebuggable;
            }
        } catch (SdkException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
