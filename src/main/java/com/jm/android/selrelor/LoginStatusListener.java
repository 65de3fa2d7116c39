/*
 * Keeps the config-server device value in line with the user: on login it re-reads "uid" from the
 * HTTPHEAD settings, and on logout it resets the value to an empty string.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;

import com.jm.android.acs.ConfigServerApi;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.login.loginbiz.api.UcAccountManager;

/**
 * 登录状态发生变化监听
 */
final class LoginStatusListener extends UcAccountManager.LoginStatusReceiver {
    @Override
    protected void onLogin(Context context, Intent intent) {
        SettingsManager store = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        // An absent uid yields an empty string, the same value a logout sets.
        ConfigServerApi.getInstance().setDevice(store.get("uid", ""));
    }

    @Override
    protected void onLogout(Context context, Intent intent) {
        ConfigServerApi.getInstance().setDevice("");
    }
}
