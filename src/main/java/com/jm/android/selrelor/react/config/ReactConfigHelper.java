/*
 * Builds the BizConfig that wires this app's callbacks, HTTP client and bridge module into the
 * React Native layer. It also offers static helpers that change the live config returned by
 * ReactNative.getInstance(): registering a JS bundle path per module, toggling remote debugging
 * and switching a module's host. Those helpers read the config from ReactNative, so one must
 * already be installed there before they are called.
 */
package com.jm.android.selrelor.react.config;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.RnHostManager;
import com.android.jm.rn.base.config.BizConfig;
import com.android.jm.rn.utils.RnDebugLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.selrelor.SelreLorApplication;

public class ReactConfigHelper {

    public static BizConfig createBizConfig() {
        // The bundle map starts as an empty, mutable ArrayMap that addJsBundlePath fills later.
        // Loader errors fall back to an H5 page, the dialog hooks use the progress dialog, and
        // shares use the native share popup from this package.
        BizConfig bizConfig = new BizConfig.Build()

                .setApplication(SelreLorApplication.getInstance())

                .setContext(SelreLorApplication.getAppContext())

                .setImagePipelineConfig(null)//可空

                .setJsBundleMap(new ArrayMap<String, String>())

                .setJsModuleMap(null)//可空

                .setDebugFromRemote(false)

                .setOkHttpClient(OkHttpClientFactory.getInstance().getOkHttpClient(true)) //OKHttp的client

                .setILoaderCallback(new ReactH5FallbackCallback())

                .setDialogCallback(new ProgressDialogCallback())

                .setShareCallBack(new ReactShareCallback())

                .setEventCallback(new BizEventCallback())

                .setActivityLifecycle(new BizActivityLifecycle())

                .setBridgeModule(new BizBridgeModule(new ReactApplicationContext(SelreLorApplication.getInstance())))

                .build();

        return bizConfig;
    }


    /**
     * 添加Js Bundle的路径
     */
    public static void addJsBundlePath(String moduleName, String jsBundlePath) {
        // An empty module name or path is ignored, so no blank key or value enters the bundle map;
        // a repeated module name overwrites its earlier path.
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(jsBundlePath)) {
            return;
        }
        ReactNative.getInstance().getBizConfig().getJsBundleMap().put(moduleName, jsBundlePath);
        RnDebugLog.i("ReactNativeTag.JmRnConfigHelper", "addJsBundlePath,moduleName: " + moduleName + " bundlePath: " + jsBundlePath);
    }

    /**
     * 设置服务器调试的开关
     */
    public static void setRemoteDebug(final boolean isDebugRemote) {
        ReactNative.getInstance().getBizConfig().setDebugFromRemote(isDebugRemote);
    }

    /**
     * 切换module的host
     */
    public static void updateNativeHost2(String moduleName) {
        // Delegates straight to RnHostManager; the download thread calls this only after a
        // module's zip has passed the MD5 check and been unzipped.
        RnHostManager.getInstance().updateNativeHost(moduleName);
    }
}
