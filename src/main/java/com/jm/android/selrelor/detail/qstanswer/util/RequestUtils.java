/*
 * Static helpers that build request parameters from a Context: the logged-in user id, the client
 * version from HTTP-header settings, and an MD5 verify code.
 */
package com.jm.android.selrelor.detail.qstanswer.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.tools.Md5Util;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

public class RequestUtils {

    // Signs the product id with the salt, followed by the user id when logged in
    public static String signVerifyCode(Context context, String prodId) {
        String uid = getUserId(context);
        // A null prodId is concatenated as the text "null", so it still yields a hash.
        String verifyStr = prodId + "VERIFY_SALT_PLACEHOLDER";
        if (!TextUtils.isEmpty(uid)) {
            verifyStr += uid;
        }
        // Example: logged out gives md5(prodId + salt); logged in as user u gives md5(prodId +
        // salt + u).
        return Md5Util.md5(verifyStr);
    }

    public static String getUserId(Context context) {
        return LoginAccountManager.getUserId(context);
    }

    public static String getClientVersion(Context context) {
        // AppConfig.clientVersion is passed as the default value for the client_v setting.
        return new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD).get("client_v", AppConfig.clientVersion);
    }
}
