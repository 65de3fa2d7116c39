/*
 * Static holder for a request time setting kept in the "api_parameter" SharedPreferences file, an
 * in-memory enabled flag, and a helper that blanks login cookies. saveTime and getTime share the
 * "api_parameter_time" key. A key that was never saved reads as 30.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jmconnection.core.ConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig {

    /**
     * Process-wide and not persisted, so it is false again after every process start until
     * setEnabled is called.
     */
    private static boolean enabled = false;

    public static void saveTime(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences("api_parameter", Context.MODE_PRIVATE);
        // Zero and negative values are clamped. For example, saveTime(ctx, -5) stores 0, and
        // getTime then returns 0 rather than the default 30.
        if (value > 0) {
            preferences.edit().putInt("api_parameter_time", value).commit();
        } else {
            preferences.edit().putInt("api_parameter_time", 0).commit();
        }
    }

    public static interface SetTimeListener {
        void onTimeSet(String time);
    }

    public static int getTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("api_parameter", Context.MODE_PRIVATE);
        return preferences.getInt("api_parameter_time", 30);
    }

    public static void setEnabled(boolean enabled) {
        ApiConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void clearUserInfo(){
        Map<String, String> cookieMap = new HashMap<String,String>();
        // 删除account
        cookieMap.put("account", "");
        // 删除昵称
        cookieMap.put("nickname", "");
        // 删除系统昵称
        cookieMap.put("system_nickname", "");
        // 删除PHPSESSID
        cookieMap.put("PHPSESSID", "");
        // 删除JHC
        cookieMap.put("JHC", "");
        // 删除uid
        cookieMap.put("uid", "");
        // 删除tk
        cookieMap.put("tk","");
        // All seven login cookies are overwritten with empty values in a single setCookies call on
        // the shared ConnectionManager.
        ConnectionManager.getInstance().setCookies(cookieMap);
    }
}
