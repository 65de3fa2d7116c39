/*
 * Supplies the common request parameters for the question-and-answer requests: the user id from
 * the login manager, an MD5 verify code and the client version. getClientVersion reads client_v
 * from the HTTPHEAD settings store, with ServerUrls.CLIENT_VERSION as the default.
 */
package com.jm.android.selrelor.detail.qstanswer.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

public class RequestParamUtils {

    // Hashes the id with a fixed salt and, when logged in, the user id.
    public static String buildVerifyCode(Context context, String uniqueId) {
        String uid = getUserId(context);
        StringBuilder sb = new StringBuilder();
        // The salt follows the id directly with no separator, and the uid comes last. For example,
        // id "12" hashes "12" plus the salt, then the uid if there is one.
        sb.append(uniqueId).append("VERIFY_CODE_SALT_PLACEHOLDER");

        if (!TextUtils.isEmpty(uid)) {
            sb.append(uid);
        }
        return FileMd5Util.md5(sb.toString());
    }

    public static String getUserId(Context context) {
        return LoginAccountManager.getUserId(context);
    }

    public static String getClientVersion(Context context) {
        SettingManager spHttpHead = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        return spHttpHead.getString("client_v", ServerUrls.CLIENT_VERSION);
    }
}
