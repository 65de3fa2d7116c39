/*
 * Preference-backed settings stored under the name weibo, the same name DoveConfigManager passes
 * to getSharedPreferences for change_host and owl_monitor_net. One lazily created instance is
 * shared.
 */
package com.jm.android.jumeisdk.weibo;

import android.annotation.SuppressLint;

import com.jm.android.jumeisdk.exception.JMSharePreferencesException;
import com.jm.android.jumeisdk.tracking.prefs.PreferenceStore;

/**
 * 个人微博设置属性
 */
public class WeiboSettings extends PreferenceStore {

    @SuppressLint("StaticFieldLeak")
    private static WeiboSettings instance = null;

    private WeiboSettings() {
    }

    public static WeiboSettings getInstance() {
        if (instance == null) {
            synchronized (WeiboSettings.class) {
                if (instance == null) {
                    instance = new WeiboSettings();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPreferencesName() {
        return "weibo";
    }

    /**
     * Reads BackdoorDebuggable with a default of false; an exception from the store or a null
     * result also gives false.
     */
    public boolean isBackdoorDebuggable() {
        Object obj = false;
        try {
            obj = getValue("BackdoorDebuggable", false);
        } catch (JMSharePreferencesException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj != null ? (boolean) obj : false;
    }

}
