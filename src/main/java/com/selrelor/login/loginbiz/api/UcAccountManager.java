/*
 * Ends and announces user sessions. Each logout path goes through logoutUserImpl, which shows the
 * tip as a toast when one is given and wipes stored session and account data via clearLocalData.
 * It then broadcasts a logged-out intent unless user data is kept, and finally passes the current
 * uid to WatcherManager. Login goes the other way: saveUserLoginDataAndNotify records the uid for
 * crash reports, resets a preference flag and broadcasts a logged-in intent. The uid is always
 * read from the HTTPHEAD settings database, which clearLocalData empties on a full logout.
 */
package com.selrelor.login.loginbiz.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jm.android.selrelor.baselib.request.config.ApiConfig;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.QQSdkUtil;
import com.networkbench.agent.impl.NBSAppAgent;

public class UcAccountManager {

    /**
     * Concrete receivers such as UcLoginStatusReceiver subclass this, sharing the protocol base
     * class that builds the login-status intents.
     */
    public static abstract class LoginStatusReceiver extends com.selrelor.protocol.receiver.LoginStatusReceiver{ }

    /**
     * 登出当前用户
     */
    public static void logoutCurrentUser() {
        logoutCurrentUser(false);
    }

    /**
     * 登出当前用户
     *
     * @param ignoreUserInfos 是否不清除个人信息
     */
    public static void logoutCurrentUser(boolean ignoreUserInfos) {
        // The manual-exit Bundle is read back by UcLoginStatusReceiver, which then skips its
        // delayed jump to the account page.
        logoutUserImpl(null, UcLoginStatusReceiver.createBundleForManualExit(), ignoreUserInfos);
    }

    public static void forceLogoutCurrentUser(String tip) {
        // Null extras mean the broadcast carries no manual-exit flag, so UcLoginStatusReceiver
        // treats this as a forced logout and opens the account page after a delay.
        logoutUserImpl(tip, null, false);
    }

    /**
     * 登出用户
     * @param tip 提示语
     * @param extras 内部传给广播的数据
     * @param ignoreUsers 是否不清除用户相关数据
     */
    private static void logoutUserImpl(String tip, Bundle extras, boolean ignoreUsers) {
        Context context = AppContextHolder.getApplicationContext();
        if (!TextUtils.isEmpty(tip)) {
            JmToast.show(tip);
        }
        JmLog.error("forceLogoutCurrentUser() called!");
        // 1. 清空持久化内容
        clearLocalData(context, ignoreUsers);

        // 2. 发送广播通知订阅者
        if (!ignoreUsers) {
            // When ignoreUsers is true, no logged-out intent is sent at all.
            Intent intent = LoginStatusReceiver.createIntentForBroadcast(false, extras);
            // The same intent goes out twice: system-wide to receivers holding this permission,
            // and through LocalBroadcastManager to in-process receivers.
            context.sendBroadcast(intent, "com.jm.android.jm.broadcast_sign_permission");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        // This runs after the clear, so on a full logout getUserId returns the empty default; with
        // ignoreUsers true the old uid is passed on.
        WatcherManager.getInstance().setUid(getUserId(context));
    }

    /**
     * 存储用户信息和广播
     */
    public static void saveUserLoginDataAndNotify(Context context) {
        // A null context makes the call do nothing, including sending no broadcast.
        if (context != null) {
            JmLog.error("saveUserLoginDataAndNotify() called!");
            String uid = getUserId(context);
            NBSAppAgent.setUserCrashMessage("uid", uid);
            SelreLorPreference.getInstance(context).setBabyUserDialogOpened(false);
            notifyUserLoginIn(context);
        }
    }

    /**
     * 获取uid
     */
    public static String getUserId(Context context) {
        // Returns "" when no uid is stored, which is also the value a full logout writes.
        return new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
    }

    private static void notifyUserLoginIn(Context context) {
        if (context != null) {
            Intent intent = LoginStatusReceiver.createIntentForBroadcast(true, null);

            context.sendBroadcast(intent, "com.jm.android.jm.broadcast_sign_permission");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private static void clearLocalData(Context context, boolean ignoreData) {
        if (!ignoreData) {
            // Only a full logout, with ignoreData false, clears the session: cached header values,
            // the account fields in HTTPHEAD, API user info, the HTTP session and all WebView
            // cookies.
            HttpCookieManager.resetCachedValues();
            SelreLorPreference.getInstance(context).setBabyUserDialogOpened(false);

            SettingManager userInfoSM = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

            userInfoSM.putString("account", "");
            userInfoSM.putString("nickname", "");
            userInfoSM.putString("system_nickname", "");
            userInfoSM.putString("PHPSESSID", "");
            userInfoSM.putString("JHC", "");
            userInfoSM.putString("uid", "");
            userInfoSM.putString("tk", "");


            ApiConfig.clearUserInfo();
            HttpCookieManager.clearSession(context);


            // Before API 21, cookies are removed and synced through CookieSyncManager, whose
            // instance must be created first; from API 21 on, flush writes the removal to storage.
            if (Build.VERSION.SDK_INT < 21)
            {
                //noinspection deprecation
                CookieSyncManager.createInstance(context);
                //noinspection deprecation
                CookieManager.getInstance().removeAllCookie();
                //noinspection deprecation
                CookieSyncManager.getInstance().sync();
            }
            else
            {
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().flush();
            }

            SharedPreferences preference = PrefsChangeDispatcher.getInstance(ViewUtils.getAppContext()).getPrefs();
            SharedPreferences.Editor editor = preference.edit();

            editor.putInt("video_red_packet_watch_num", 0);
            editor.putString("video_red_packet_watch_id", "");
            editor.apply();
        }
        // 清理商品收藏数据
        PipeManager.get(MainPipe.class).clearMyFavourite();

        // From here on, data is cleared even when ignoreData is true. This covers the favourites
        // cleared just above, the last-used address, tk and userTagId in the USER database, the
        // payment and social-login prefs, user-center info and the recommend data.
        SettingManager sm = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);

            sm.putString("Last_address_id", "");
            sm.putString("Last_address_uid", "");
            sm.putString("Last_address_receiver_name", "");
            sm.putString("Last_address_addr", "");
            sm.putString("Last_address_mobile", "");
            sm.putString("Last_address_phone", "");
            sm.putString("tk", "");
            // userTagId is reset to "0", not to an empty string like the other keys.
            sm.putString("userTagId", "0");

        //插件支付
        final String ALIPAY_WALLET = "alipay_wallet";
        final String KEY_ALIPAY_CLIENT_VERSION             = "KEY_ALIPAY_CLIENT_VERSION";
        final String KEY_SOURCE                            = "KEY_SOURCE";
        final String KEY_ALIPAY_USER_ID                    = "KEY_ALIPAY_USER_ID";
        final String KEY_AUTH_CODE                         = "KEY_AUTH_CODE";
        final String KEY_APP_ID                            = "KEY_APP_ID";
        final String KEY_VERSION                           = "KEY_VERSION";
        // Blanks each key in the alipay_wallet preferences file; apply writes the changes
        // asynchronously.
        SharedPreferences sp_alipay = context.getSharedPreferences(ALIPAY_WALLET,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_alipay = sp_alipay.edit();
        editor_alipay.putString(KEY_ALIPAY_CLIENT_VERSION, "");
        editor_alipay.putString(KEY_SOURCE, "");
        editor_alipay.putString(KEY_ALIPAY_USER_ID, "");
        editor_alipay.putString(KEY_AUTH_CODE, "");
        editor_alipay.putString(KEY_APP_ID, "");
        editor_alipay.putString(KEY_VERSION, "");
        editor_alipay.apply();

        ServerUrls.flagCS = false;

        final String WEIBOSTOREFILE = "weibo";
        final String SINA_ACCESS_TOKEN = "SINA_ACCESS_TOKEN";
        final String SINA_REMIND_IN = "SINA_REMIND_IN";
        final String SINA_EXPIRES_IN = "SINA_EXPIRES_IN";
        final String SINA_UID = "SINA_UID";
        final String SINA_USER_NAME = "SINA_USER_NAME";

        final String qq_auth_succ = "qqconnect_auth_succ";
        final String qq_oauth_verifier = "qqconnect_oauth_verifier";
        final String qq_username = "qqconnect_username";

        // Weibo and QQ login values share the weibo preferences file and are reset by one apply.
        // The expiry is written as a long 0, and the QQ success flag as the string "false".
        SharedPreferences sharedPreferences = context.getSharedPreferences(WEIBOSTOREFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor sinaEditor = sharedPreferences.edit();

        sinaEditor.putString(SINA_ACCESS_TOKEN, "");
        sinaEditor.putString(SINA_REMIND_IN, "");
        sinaEditor.putLong(SINA_EXPIRES_IN, 0);
        sinaEditor.putString(SINA_UID, "");
        sinaEditor.putString(SINA_USER_NAME, "");

        sinaEditor.putString(qq_auth_succ, "false");
        sinaEditor.putString(qq_oauth_verifier, "");
        sinaEditor.putString(qq_username, "");

        sinaEditor.apply();

        // Any exception here is swallowed, so clearRecommend below still runs. A throw from one
        // call skips the rest of this block, including the QQ SDK logout.
        try {
            SelreLorPreference.getInstance(context).clearUserCenterInfo();
            SelreLorPreference.getInstance(context).clearUserCenterInfoData();
            SelreLorPreference.getInstance(context).clearSignInfo();

            QQSdkUtil.getTencent(context).logout(context);
        } catch (Exception e) {
        }

        // 清理首页数据
        PipeManager.get(MainPipe.class).clearRecommend();
    }

}
