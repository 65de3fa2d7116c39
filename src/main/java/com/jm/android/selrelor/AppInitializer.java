/*
 * Sets up the config-server client with the stored user id and the device id, then picks a file
 * logger in debug builds or a silent one otherwise. It also registers a receiver so later login
 * and logout broadcasts keep the client's uid current. The uid is read from the same "uid" key in
 * the HTTPHEAD settings store both here and on login, and is empty when absent.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.jm.android.jmconfigserver.ConfigServerApi;
import com.jm.android.jmconfigserver.b.FileLogger;
import com.jm.android.jmconfigserver.b.Logger;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.ta.utdid2.device.UTDevice;

class AppInitializer {
    /**
     * Both methods discard their input, so any logging call prints nothing when this logger is
     * installed.
     */
    private static Logger noopLogCallback = new Logger() {
                @Override
                public void log(String string) {
                }
                @Override
                public void log(Throwable throwable) {
                }
            };

    /**
     * log in/out status broadcast receiver
     */
    private static UcAccountManager.LoginStatusReceiver loginReceiver = new UcAccountManager.LoginStatusReceiver() {
        @Override
        protected void onLogin(Context context, Intent intent) {
            // The uid is read again on login so the client picks up the id stored for the new
            // account.
            SettingsStore settingsConfig = new SettingsStore(context).open(JmSettingConfig.DB_NAME.HTTPHEAD);
            ConfigServerApi.getInstance().setUid(settingsConfig.getString("uid", ""));
        }

        @Override
        protected void onLogout(Context context, Intent intent) {
            // An empty uid marks the logged-out state, matching the default used when no uid is
            // stored.
            ConfigServerApi.getInstance().setUid("");
        }
    };


    public static void stop(Context context){
        ConfigServerApi.getInstance().start();
    }

    public static void init(Context context) {
        SettingsStore settingsConfig = new SettingsStore(context).open(JmSettingConfig.DB_NAME.HTTPHEAD);
        ConfigServerApi.getInstance().setUid(settingsConfig.getString("uid", ""));
        ConfigServerApi.getInstance().setUuid(UTDevice.getUtdid(context));

        ConfigServerApi.getInstance().init(context);


        //set log
        FileLogger logger = new FileLogger();
        // Logs go under the external storage root, in selrelor/acs/log/.
        logger.setLogDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/acs/log/");
        // if debug mode set logger otherwise the logger will not print any info
        if (SdkConstants.debug) {
            Logger.setLogger(logger);
        } else {
            Logger.setLogger(noopLogCallback);
        }

        IntentFilter userStatusIntentFilter = new IntentFilter();
        userStatusIntentFilter.addAction("com.selrelor.android.ACTION_USER_CHANGES");
        // The static receiver is registered on the application context, so it is tied to the
        // application rather than to the context passed in.
        context.getApplicationContext().registerReceiver(loginReceiver, userStatusIntentFilter);
    }
}
