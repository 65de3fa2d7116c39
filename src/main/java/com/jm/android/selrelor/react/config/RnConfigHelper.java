/*
 * Builds the BizConfig that wires this package's callbacks, lifecycle and bridge module into the
 * React Native layer, and offers static helpers that change the config ReactNative currently
 * holds. addJsBundlePath and setDebugFromRemote2 reach that config through
 * ReactNative.getInstance(), so they need one to be set there first.
 */
package com.jm.android.selrelor.react.config;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.RnHostManager;
import com.android.jm.rn.base.config.BizConfig;
import com.android.jm.rn.utils.RnDebugLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jm.android.jmconnection.stack.HttpClientProvider;
import com.jm.android.selrelor.SelreLorApplication;

public class RnConfigHelper {

    public static BizConfig createBizConfig() {

        // The bundle map starts as an empty mutable ArrayMap so addJsBundlePath can add entries
        // later; the image pipeline and JS module map are null, and the bridge module gets its own
        // ReactApplicationContext around the application.
        return new BizConfig.Build()
                .setApplication(SelreLorApplication.getInstance().getApplication())
                .setContext(SelreLorApplication.getAppContext())
                .setImagePipelineConfig(null)
                .setJsBundleMap(new ArrayMap<>())
                .setJsModuleMap(null)
                .setDebugFromRemote(false)
                .setOkHttpClient(HttpClientProvider.getInstance().createClient(true))
                .setILoaderCallback(new LoaderErrorCallback())
                .setDialogCallback(new ProgressDialogCallback())
                .setEventCallback(new StatisticsEventCallback())
                .setActivityLifecycle(new HostLifecycle())
                .setBridgeModule(new BizBridgeModule(new ReactApplicationContext(SelreLorApplication.getInstance().getApplication())))
                .build();
    }

    public static void addJsBundlePath(String moduleName, String bundlePath) {
        // A null or empty module name or path is ignored without logging.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(bundlePath)) {
            return;
        }
        // A second call with the same module name replaces the earlier path.
        ReactNative.getInstance().getBizConfig().getJsBundleMap().put(moduleName, bundlePath);
        RnDebugLog.i("ReactNativeTag.JmRnConfigHelper", "addJsBundlePath,moduleName: " + moduleName + " bundlePath: " + bundlePath);
    }

    public static void setDebugFromRemote2(boolean isRemoteDebug) {
        ReactNative.getInstance().getBizConfig().setDebugFromRemote(isRemoteDebug);
    }

    public static void updateNativeHost2(String remoteHost) {
        // Passes the host straight to RnHostManager; this config is not touched.
        RnHostManager.getInstance().updateNativeHost(remoteHost);
    }
}
