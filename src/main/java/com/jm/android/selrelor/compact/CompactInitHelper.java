package com.jm.android.selrelor.compact;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.home.activity.SplashActivity;

/**
 * Start-up constants of the older screens and requests, which read them from AppConfig: storage
 * directory, channel, launch channel, install source (the channel of the first launch, kept in
 * the HTTPHEAD settings) and the pre-install channel.
 */
public class CompactInitHelper {

    public static void initConstants(Context context) {
        String channel = SplashActivity.getChannelCode(context);
        AppConfig.storageDir = "/JMMobile/andorid/";
        AppConfig.channel = channel;
        AppConfig.launchChannel = channel;

        SettingManager settings = new SettingManager(context.getApplicationContext())
                .useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String installSource = settings.getString("install_source", "");
        if (TextUtils.isEmpty(installSource)) {
            AppConfig.installSource = channel;
            settings.putString("install_source", channel);
        } else {
            AppConfig.installSource = installSource;
        }

        String preInstallSource = FileUtils2.readChannelName();
        if (!TextUtils.isEmpty(preInstallSource)) {
            AppConfig.preInstallSource = preInstallSource;
        }
    }
}
