/*
 * Holds the SDK log switch as a boolean in the private "sa_preference" SharedPreferences file,
 * reached through a lazily created process-wide singleton.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.content.SharedPreferences;

public class LogConfig {

    private static LogConfig instance = null;
    private Context context;
    private SharedPreferences preferences;

    private LogConfig(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("sa_preference", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create one instance; the context of the first call is
     * kept and later contexts are ignored.
     */
    public static synchronized LogConfig getInstance(Context context) {
        if (instance == null) {
            instance = new LogConfig(context);
        }

        return instance;
    }


    public void setLogEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("sa_log_enable", enabled);
        editor.commit();
    }

    public boolean isLogEnabled() {
        return preferences.getBoolean("sa_log_enable", false);
    }
}
