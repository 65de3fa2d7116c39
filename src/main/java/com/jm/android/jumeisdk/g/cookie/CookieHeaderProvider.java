/*
 * Builds the cookie-style header map for HTTP requests from an eagerly created singleton. The map
 * holds fixed entries for session id, account, uid, platform and client version, followed by every
 * entry stored in the SocialCookieManager preferences file. Calls are serialized on the instance.
 */
package com.jm.android.jumeisdk.g.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.SdkLogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Cookie管理
 */
public class CookieHeaderProvider implements HeaderSource {

    private static CookieHeaderProvider instance = new CookieHeaderProvider();
    
    public static CookieHeaderProvider getInstance() {
        return instance;
    }

    public synchronized Map<String, String> getCookieHeaders(Context context) {
        AppPreferences.getInstance(context).updateNewUserFlags();
        Map<String, String> headers = new HashMap<String, String>();
        //JSESSIONID
        SharedPreferences sp = context.getSharedPreferences("SocialCookieManager", Context.MODE_PRIVATE);
        String jsessionId = sp.getString("JSESSIONID", "");
        headers.put("JSESSIONID", jsessionId);
        headers.put("account", CookieHelper.getAccount(context));
        headers.put("uid", CookieHelper.getUid(context));
        headers.put("platform", "android");
        headers.put("client_v", AppConfig.clientVersion);
        //其他Cookie
        Map<String, ?> otherCookies = sp.getAll();
        // The stored entries are copied after the fixed keys, so a stored key named account, uid,
        // platform or client_v replaces the computed value. Non-string values become text, e.g. a
        // stored boolean true becomes "true".
        for (Map.Entry<String, ?> entry : otherCookies.entrySet()) {
            headers.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // 只记录Cookie名，不记录值
        SdkLogManager.getInstance().info("SocialCookieManager", "getCookiesForHttpHeader:"+(headers ==null?"null":headers.keySet().toString()));
        return headers;
    }
    
	
}
