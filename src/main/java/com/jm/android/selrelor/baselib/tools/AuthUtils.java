/*
 * Builds the common request parameters from the HTTP-header settings database and wraps Tracker's
 * encrypt and decrypt for passwords. Each call creates a new Tracker keyed with Tracker.getKey().
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

public class AuthUtils {

    public static Map<String, String> getCommonParams(Context context){
        // A new map is built on each call: "platform" is always "android", "client_v" falls back
        // to ServerUrls.appVersion, and "site" falls back to the literal "site".
        Map<String, String> param = new HashMap<>();
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform", "android");
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));
        param.put("site", jmSettings.getString("site", "site"));
        return param;
    }

    /**
     * 加密密码
     *
     * @param password 密码
     */
    public static String encryptPassword(String password) {
        Tracker registerDes = new Tracker(Tracker.getKey());
        String result = "";
        // Any exception from encrypt leaves the result as the empty string, so callers receive ""
        // instead of an error.
        try {
            result = registerDes.encrypt(password);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解密密码
     *
     * @param password
     * @return
     */
    public static String decryptPassword(String password) {
        Tracker registerDes = new Tracker(Tracker.getKey());
        String message = "";
        // As with encryption, a failed decrypt returns "".
        try {
            message = registerDes.decrypt(password);
        } catch (Exception e) {
        }
        return message;
    }
}
