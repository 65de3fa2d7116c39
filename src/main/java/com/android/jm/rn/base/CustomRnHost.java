/*
 * A ReactNativeHost bound to one module name. It registers a fixed package list, turns developer
 * support off, and picks the bundle source from the remote-debug flag captured when it is built.
 */
package com.android.jm.rn.base;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.jm.rn.base.config.CustomMainReactPackage;
import com.android.jm.rn.base.packages.bridge.RnBridgeReactPackage;
import com.android.jm.rn.base.packages.device.RNDeviceInfo;
import com.android.jm.rn.utils.RnFileUtils;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;

import java.util.Arrays;
import java.util.List;

public class CustomRnHost extends ReactNativeHost {
    private String moduleName;
    private boolean isDebug = false;
    private static final String TAG = RnConfigConstants.TAG + "host";

    protected CustomRnHost(Application app, String moduleName) {
        super(app);
        this.moduleName = moduleName;
        // The flag is read once here. ReactNative must therefore hold a BizConfig before any host
        // is built, and a later change to the flag leaves existing hosts unchanged.
        isDebug = ReactNative.getInstance().getBizConfig().isDebugFromRemote();
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return Arrays.asList(
                new CustomMainReactPackage(),
                new RnBridgeReactPackage(),
                new RNDeviceInfo(),
                new PickerPackage(),
                new ReactVideoPackage()
        );
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected String getJSBundleFile() {
        // With remote debug on, null makes ReactNativeHost load the bundle named by
        // getBundleAssetName from assets. Otherwise the module's bundle file path from RnFileUtils
        // is used.
        if (isDebug) {
            return null;
        } else {
            return RnFileUtils.getModuleBundlePath(moduleName);
        }
    }

    @Override
    protected String getJSMainModuleName() {
        String developModuleName = RnFileUtils.getDebugModuleName(moduleName);
        Log.d(TAG, "getJSMainModuleName: "+moduleName);
        // A null or empty debug module name falls back to the parent's default entry module.
        return TextUtils.isEmpty(developModuleName) ? super.getJSMainModuleName() : developModuleName;
    }

    @Override
    protected String getBundleAssetName() {
        return super.getBundleAssetName();
    }
}
