/*
 * Reads the stored account, tk and uid from the HTTPHEAD settings database, opening a new
 * SettingManager on every call. A missing value comes back as an empty string.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

public class UserUtil {
    public static boolean isLogin(Context context) {
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String account = setting.getString("account", "");
        String tk = setting.getString("tk", "");
        // Login needs both account and tk to be non-empty; uid is not checked. Example: account
        // set but tk empty gives false.
        if ("".equals(account) || "".equals(tk)) return false;
        return true;
    }

    public static String getUserTk(Context context) {
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String tk = setting.getString("tk", "");
        return tk;
    }

    public static String getUserAccount(Context context) {
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String account = setting.getString("account", "");
        return account;
    }

    public static String getUid(Context context) {
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String uid = setting.getString("uid", "");
        return uid;
    }
}
