/*
 * Reads one string from the SELRELOR settings type for the given key and resolves the promise with
 * it, or with an empty string when the key has no stored value.
 */
package com.jm.android.selrelor.react.config;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class GetSettingRunnable implements Runnable {
    final BizBridgeModule module;
    final String key;
    final Promise promise;

    GetSettingRunnable(BizBridgeModule module, String key, Promise promise) {
        this.module = module;
        this.key = key;
        this.promise = promise;
    }

    @Override
    public void run() {
        // A missing context or an empty key ends the call without resolving the promise.
        if (module.mContext == null || TextUtils.isEmpty(key)) return;
        String ret = new SettingsManager(module.mContext).useType(SettingsRegistry.SettingType.SELRELOR).get(key, "");
        if (promise != null) {
            promise.resolve(ret);
        }
    }
}
