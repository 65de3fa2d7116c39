package com.android.jm.rn.base.packages.device;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device and app facts for RN pages, as constants of the "RNDeviceInfo" module.
 */
public class RNDeviceInfo implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new DeviceInfoModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    static class DeviceInfoModule extends ReactContextBaseJavaModule {

        DeviceInfoModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public String getName() {
            return "RNDeviceInfo";
        }

        @Override
        public Map<String, Object> getConstants() {
            ReactApplicationContext context = getReactApplicationContext();
            Map<String, Object> constants = new HashMap<>();
            constants.put("uniqueId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            constants.put("brand", Build.BRAND);
            constants.put("model", Build.MODEL);
            constants.put("systemName", "Android");
            constants.put("systemVersion", Build.VERSION.RELEASE);
            constants.put("bundleId", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                constants.put("appVersion", info.versionName);
                constants.put("buildNumber", info.versionCode);
            } catch (Exception e) {
                constants.put("appVersion", "");
                constants.put("buildNumber", 0);
            }
            return constants;
        }
    }
}
