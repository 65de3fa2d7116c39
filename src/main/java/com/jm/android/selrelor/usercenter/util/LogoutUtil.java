/*
 * Logs the user out locally by overwriting the stored account and tk values in the HTTP header
 * settings space.
 */
package com.jm.android.selrelor.usercenter.util;

import android.content.Context;

import com.jm.android.jumeisdk.settings.SettingsConfig.Space;
import com.jm.android.jumeisdk.settings.SettingsStore;

/**
 * 登出工具类
 */
public class LogoutUtil {
    public static void logout(Context context) {
        SettingsStore spUtils = new SettingsStore(context).setSpace(Space.HTTPHEAD);
        spUtils.put("account", "");
        spUtils.put("tk", "");
    }
}
