package com.jm.android.selrelor.react.config;

import android.text.TextUtils;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class SetSettingRunnable implements Runnable {
    final BizBridgeModule module;
    final String key;
    final String value;

    SetSettingRunnable(BizBridgeModule module, String key, String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // Writes into the SELRELOR settings type. Returns without writing when there is no context or
        // the key is empty.
        if (module.mContext == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(key)) {
            return;
        }
        new SettingsManager(module.mContext).useType(SettingsRegistry.SettingType.SELRELOR).put(key, value);
    }
}
