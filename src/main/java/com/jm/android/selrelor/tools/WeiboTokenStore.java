/*
 * Rebuilds a Weibo OAuth token from the com_weibo_sdk_android preferences by reading the token and
 * expiresTime keys; when nothing was saved the token gets the empty default and expiry 0.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class WeiboTokenStore {
    public static Oauth2AccessToken loadWeiboToken(Context context) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences weibo = context.getSharedPreferences(
                                      "com_weibo_sdk_android", Context.MODE_APPEND);
        token.setToken(weibo.getString("token", ""));
        token.setExpiresTime(weibo.getLong("expiresTime", 0));
        return token;
    }
}
