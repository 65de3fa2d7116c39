/*
 * Manages the signed-in state: it saves and announces a login, and it clears stored account data
 * and announces a logout. Both paths end in a broadcast with action
 * "com.selrelor.android.ACTION_USER_CHANGES", whose int extra loginStatus is 4097 for login and
 * 4098 for logout. LoginStatusReceiver subclasses decode that extra and dispatch to onLogin or
 * onLogout. The uid always comes from the HTTPHEAD settings database, so saveLoginDataAndNotify
 * expects it to be stored there already.
 */
package com.jm.android.selrelor.domain.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jm.android.eagleeye.SelrelorSession;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jumeisdk.TokenStore;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.log.JmLog;
import com.jm.android.selrelor.baselib.request.ApiConfig;
import com.jm.android.selrelor.handler.AddMyFavouriteHandler;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.selrelor.share.QQSdkUtil;
import com.jm.android.selrelor.usercenter.manager.UcLoginStatusReceiver;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.jm.android.jumeisdk.ApiConfig2;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.watcher.WatcherManager;
import com.networkbench.agent.impl.NBSAppAgent;

public final class UcAccountManager {

    /**
     * 强制用户登出，注意，这个方法会清除账号登录数据
     */
    public static void forceLogout() {
        // Passes false, so clearLoginData also wipes the HTTPHEAD account fields, the session and
        // the WebView cookies.
        forceLogoutManual(false);
    }

    /**
     * With stayLoginInAlipay true, the HTTPHEAD fields, session and cookies survive. The token,
     * the USER prefs, the alipay_wallet prefs and the weibo prefs are still cleared. No toast is
     * shown because msg is null, and the manual-exit bundle is sent as broadcast extras.
     */
    public static void forceLogoutManual(boolean stayLoginInAlipay) {
        logoutWithMessage(null,
                UcLoginStatusReceiver.createBundleForManualExit(),
                stayLoginInAlipay);
    }

    /**
     * Data is cleared before the broadcast, so receivers that call getUid see the cleared values.
     * The uid handed to WatcherManager is read after clearing too, so it is "" after a full clear
     * and unchanged when stayLoginInAlipay is true.
     */
    private static void logoutWithMessage(String msg, Bundle extra, boolean stayLoginInAlipay) {
        Context context = SelreLorApplication.appContext;
        // A null or empty msg skips the toast, and the logout still proceeds.
        if (!TextUtils.isEmpty(msg)) {
            JMToast.show(msg);
        }
        JmLog.debug("forceLogoutCurrentUser() called!");
        JavLogger.debug("devTest", "forceLogoutCurrentUser~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        clearLoginData(context, stayLoginInAlipay);
        context.sendBroadcast(createUserChangeIntent(false, extra));
        WatcherManager.getInstance().setUid(getUid(context));
    }

    /**
     * 保存登录数据并通知登录状态。注意，该方法并不会清理登录态相关数据。清理登录数据请使用
     * {@link #forceLogout()}和{@link #forceLogoutManual(boolean)}.
     */
    public static void saveLoginDataAndNotify(Context context) {
        // A null context returns before anything is set or broadcast.
        if (context == null) {
            return;
        }

        JmLog.debug("saveUserLoginDataAndNotify() called!");

        // Read once and reused for both the session and the crash report. It is "" if no uid has
        // been stored yet.
        final String uid = getUid(context);
        SelrelorSession.setUid(uid);
        // 设置用户崩溃分析uid信息
        NBSAppAgent.setUserCrashMessage("uid", uid);

        // Resets the same flag that the logout path resets, so both transitions leave it false.
        SelreLorPreference.getInstance(context).setBabyUserDialogOpened(false);
        notifyLoginStatus(context);
    }

    /**
     * Builds a new SettingManager on each call and falls back to "" when the key is absent.
     */
    public static String getUid(Context context) {
        return new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
    }

    /**
     * Subclasses override onLogin/onLogout. The default bodies forward to the deprecated
     * onLoginIn/onLoginOut, so subclasses that override only the old hooks still get called.
     */
    public static abstract class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            JmLog.debug("onReceive() called with: " + "context = [" + context + "], intent = [" + intent + "]");
            // Any other action is logged and ignored.
            if (!intent.getAction().equals("com.selrelor.android.ACTION_USER_CHANGES")) {
                JmLog.warn("this receiver is designed to handle ACTION_LOGIN_STATUS_CHANGE only!");
                return;
            }
            // A missing extra defaults to 0, which matches neither case, so no callback runs.
            int loginStatus = intent.getIntExtra("loginStatus", 0);
            JmLog.debug("loginStatus = %s", new Object[]{loginStatus});
            switch (loginStatus) {
                case 4097:
                    onLogin(context, intent);
                    break;
                case 4098:
                    onLogout(context, intent);
                    break;
            }
        }

        /**
         * @deprecated This method is deprecated. Please use
         * {@link #onLogout(Context, android.content.Intent)} instead
         */
        @Deprecated
        protected void onLoginOut(Context context) {
        }

        /**
         * An override that does not call super stops onLoginOut from being invoked.
         */
        protected void onLogout(Context context, Intent intent) {
            onLoginOut(context);
        }

        /**
         * @deprecated This method is deprecated. Please use
         * {@link #onLogin(Context, android.content.Intent)} instead
         */
        @Deprecated
        protected void onLoginIn(Context context) {
        }

        protected void onLogin(Context context, Intent intent) {
            onLoginIn(context);
        }
    }

    /**
     * A null context sends nothing and raises no error.
     */
    private static void notifyLoginStatus(Context context) {
        if (context != null) {
            context.sendBroadcast(createUserChangeIntent(true, null));
        }
    }

    private static void clearLoginData(Context context, boolean stayLoginInAlipay) {
        // This block runs only for a full logout. Everything after it runs in both modes.
        if (!stayLoginInAlipay) {
            SelreLorPreference.getInstance(context).clearActiveLikes();
            SelrelorSession.setUid("");
            HttpCookieManager.resetCachedValues();
            SelreLorPreference.getInstance(context).setBabyUserDialogOpened(false);
            SettingManager httpHeadKeyValuePrefs = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            httpHeadKeyValuePrefs.putString("account", "");
            httpHeadKeyValuePrefs.putString("nickname", "");
            httpHeadKeyValuePrefs.putString("PHPSESSID", "");
            httpHeadKeyValuePrefs.putString("JHC", "");
            httpHeadKeyValuePrefs.putString("uid", "");
            httpHeadKeyValuePrefs.putString("tk", "");
            ApiConfig.clearUserInfo();
            HttpCookieManager.clearSession(context);
            // 清理Cookie
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().flush();
            }
        }
        // Always runs, even when stayLoginInAlipay keeps the HTTPHEAD session.
        TokenStore.getInstance(context).clearToken();
        AddMyFavouriteHandler.map.clear();
        SettingManager userPreference = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        userPreference.putString("Last_address_id", "");
        userPreference.putString("Last_address_uid", "");
        userPreference.putString("Last_address_receiver_name", "");
        userPreference.putString("Last_address_addr", "");
        userPreference.putString("Last_address_mobile", "");
        userPreference.putString("Last_address_phone", "");
        userPreference.putString("tk", "");
        // userTagId is reset to "0" rather than "", unlike the other keys.
        userPreference.putString("userTagId", "0");

        SharedPreferences preferences = context
                .getSharedPreferences("alipay_wallet", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("KEY_ALIPAY_CLIENT_VERSION","");
        editor.putString("KEY_SOURCE","");
        editor.putString("KEY_ALIPAY_USER_ID","");
        editor.putString("KEY_AUTH_CODE","");
        editor.putString("KEY_APP_ID","");
        editor.putString("KEY_VERSION","");
        // apply commits asynchronously, so a reader right after this could still see the old
        // values briefly.
        editor.apply();
        ApiConfig2.loginActive = false;

        //清除sina相关数据
        SharedPreferences preferences2 = context.getSharedPreferences("weibo",
                Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor2 = preferences2.edit();
        editor2.putString("SINA_ACCESS_TOKEN", "");
        editor2.putString("SINA_REMIND_IN","");
        editor2.putLong("SINA_EXPIRES_IN",0);
        editor2.putString("SINA_UID","");
        editor2.putString("SINA_USER_NAME","");
        editor2.putString("qqconnect_auth_succ","false");
        editor2.putString("qqconnect_oauth_verifier","");
        editor2.putString("qqconnect_username","");
        editor2.apply();

        // Exceptions from these calls are swallowed, so the RecommendHandler clear below still
        // runs. A throw part way through skips the remaining calls in the block, for example the
        // QQ logout.
        try {
            SelreLorPreference.getInstance(context).clearUserCenterInfo();
            SelreLorPreference.getInstance(context).clearUserCenterInfoData();
            SelreLorPreference.getInstance(context).clearSignInfo();

            QQSdkUtil.getTencent(context).logout(context);
        } catch (Exception e) {
        }
        RecommendHandler.getInstanceForLastData().clearData();
    }

    /**
     * The bundle's extras go in first and loginStatus is put after them, so a loginStatus key
     * inside the bundle is overwritten. For example, isLogin false yields 4098, which
     * LoginStatusReceiver routes to onLogout.
     */
    private static Intent createUserChangeIntent(boolean isLogin, Bundle bundle) {
        Intent intent = new Intent("com.selrelor.android.ACTION_USER_CHANGES");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("loginStatus", isLogin ? 4097
                : 4098);
        return intent;
    }

}
