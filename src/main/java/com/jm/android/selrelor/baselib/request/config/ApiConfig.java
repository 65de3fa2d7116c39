/*
 * Holds request configuration. A parameter time is persisted in the private "api_parameter"
 * SharedPreferences, an enabled flag lives only in memory, and a helper blanks the login-related
 * cookies through ConnectionManager.
 */
package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jmconnection.v2.ConnectionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 环境管理
 */

public class ApiConfig {
    /**
     * Static and not persisted, so it is false again after a process restart until setEnabled
     * runs.
     */
    private static boolean enabled = false;

    public static void setParameterTime(Context context, int time) {
        SharedPreferences sp = context.getSharedPreferences("api_parameter", Context.MODE_PRIVATE);
        // Zero or negative input is stored as 0, and positive values are stored as given. commit
        // writes synchronously on the calling thread.
        if (time > 0) {
            sp.edit().putInt("api_parameter_time", time).commit();
        } else {
            sp.edit().putInt("api_parameter_time", 0).commit();
        }
    }

    public static int getParameterTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("api_parameter", Context.MODE_PRIVATE);
        // Returns 30 until a value has been stored. After setParameterTime(context, -5) it returns
        // 0, not 30.
        int t = sp.getInt("api_parameter_time", 30);
        return t;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void clearUserInfo() {
        Map<String, String> userinfo = new HashMap<String, String>();
        userinfo.put("account", "");
        userinfo.put("nickname", "");
        userinfo.put("system_nickname", "");
        userinfo.put("PHPSESSID", "");
        userinfo.put("JHC", "");
        userinfo.put("uid", "");
        userinfo.put("tk", "");
        ConnectionManager.getInstance().addCookies(userinfo);
    }

    public interface SetTimeListener {
        void onTimeSet(String time);
    }

}
