/*
 * Applies per-build settings chosen from the application's package name and installs shared
 * request hooks. applyFlavorConfig writes static fields on the SDK's AppConfig and on
 * AppConstants, so later readers of those fields see the flavor chosen here. initServices gives
 * NetworkRequest, HttpRequestHelper and HttpRequestUtils one shared ExtraParamsInjector and the
 * newrequest HttpRequestHelper a JsonResponseParser. It then calls AccountBinder.syncLoginState.
 */
package com.jm.android.selrelor.config;

import android.content.Context;

import com.jm.android.selrelor.api.JsonResponseParser;
import com.jm.android.selrelor.pushcontrol.AccountBinder;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.http.HttpRequestUtils;

public class AppConfig {
    /**
     * Matching is by substring and the first match wins, so a package such as
     * "com.jm.android.global.baby" takes the global branch. Each call overwrites the static fields
     * again.
     */
    public static void applyFlavorConfig(Context context) {
        if (context.getApplicationInfo().packageName.contains("com.jm.android.global")) {
            com.jm.android.jumeisdk.AppConfig.appPackage = "com.jm.android.global";
            AppConstants.debugEnabled = false;
            AppConstants.wechatAppId = "WECHAT_APP_ID_GLOBAL";
            AppConstants.loginHint = "您可以使用示例商城账号登录";
            AppConstants.loginSubHint = "使用示例商城账号登录";
            AppConstants.showBanner = false;
            AppConstants.myTabTitle = "我的";
            AppConstants.showSearchEntry = false;
            AppConstants.showFollow = false;
            AppConstants.showWishlist = false;
            AppConstants.guaranteeText = "示例极速免税店保证";
            AppConstants.showGuarantee = false;
            AppConstants.showBabyBadge = false;
            AppConstants.emptyCartText = "购物车还空的呢，快去逛逛吧";
            AppConstants.backToHomeText = "返回首页";
            AppConstants.showHomeShortcut = false;
            AppConstants.showShareEntry = false;
            // These scheme hosts differ per flavor, while the second entry is the same in all
            // three branches.
            com.jm.android.jumeisdk.AppConfig.schemeHosts = new String[]{"jmglobal", "http://jumeimall/"};
            AppConstants.enableCart = true;
            com.jm.android.jumeisdk.AppConfig.appKey = "APP_KEY_GLOBAL";
            AppConstants.pathPrefix = "/jmglobal";
        } else if (context.getApplicationInfo().packageName.contains("com.jm.android.baby")) {
            com.jm.android.jumeisdk.AppConfig.appPackage = "com.jm.android.baby";
            AppConstants.debugEnabled = false;
            AppConstants.wechatAppId = "WECHAT_APP_ID_BABY";
            AppConstants.loginHint = "您可以使用示例商城账号登录";
            AppConstants.loginSubHint = "使用示例商城账号登录";
            AppConstants.showBanner = false;
            AppConstants.myTabTitle = "我的";
            AppConstants.showSearchEntry = false;
            AppConstants.showFollow = false;
            AppConstants.showWishlist = false;
            AppConstants.guaranteeText = "示例宝贝保证";
            AppConstants.showGuarantee = false;
            AppConstants.showBabyBadge = true;
            AppConstants.emptyCartText = "购物车还空的呢，快去逛逛吧";
            AppConstants.backToHomeText = "返回首页";
            AppConstants.showHomeShortcut = false;
            AppConstants.showShareEntry = false;
            com.jm.android.jumeisdk.AppConfig.schemeHosts = new String[]{"jmbaby", "http://jumeimall/"};
            AppConstants.enableCart = true;
            com.jm.android.jumeisdk.AppConfig.appKey = "APP_KEY_BABY";
            AppConstants.pathPrefix = "/jmbaby";
        } else {
            com.jm.android.jumeisdk.AppConfig.appPackage = "com.jm.android.selrelor";
            com.jm.android.jumeisdk.AppConfig.schemeHosts = new String[]{"jumeimall", "http://jumeimall/"};
        }
    }

    /**
     * Each hook is installed only when missing, so calling this more than once keeps the hooks and
     * parser already in place.
     */
    public static void initServices(Context context) {
        // If any one of the three hooks is missing, all three are replaced with a single new
        // injector. They then share one instance, and hooks that were already present are
        // overwritten too.
        if (NetworkRequest.getInterceptor() == null
                || HttpRequestHelper.getInterceptor() == null
                || HttpRequestUtils.getRequestListener() == null) {
            ExtraParamsInjector injector = new ExtraParamsInjector();
            NetworkRequest.setInterceptor(injector);
            HttpRequestHelper.setInterceptor(injector);
            HttpRequestUtils.setRequestListener(injector);
        }
        // Checked separately from the three hooks above, so an existing parser survives even when
        // the hooks are reinstalled.
        if (com.jm.android.jumeisdk.newrequest.HttpRequestHelper.getResponseParser() == null) {
            com.jm.android.jumeisdk.newrequest.HttpRequestHelper.setResponseParser(new JsonResponseParser());
        }

        // Runs only after the hooks and the parser are in place.
        AccountBinder.syncLoginState(context, null);
    }
}
