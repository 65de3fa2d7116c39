/*
 * Sets up the shared ConfigServer: it seeds the server with the stored user id and the device id,
 * initialises it, picks a file or silent logger, and registers a receiver that keeps the user id
 * current across login and logout broadcasts. initConfig does this setup; refreshConfig only calls
 * start on the same singleton, and the receiver's callbacks later change its uid.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jm.android.jmconfigserver.ConfigServer;
import com.jm.android.jmconfigserver.util.FileLogger;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.ta.utdid2.device.UTDevice;

public class AppConfigInit {

    public static void refreshConfig(Context ctx) {
        ConfigServer.getInstance().start();
    }

    public static void initConfig(Context ctx) {
        // The uid is read from the HTTPHEAD settings store with an empty-string default, and both
        // ids are set before init(ctx) runs.
        SettingManager settingManager = new SettingManager(ctx).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        ConfigServer.getInstance().setUid(settingManager.getString("uid",""));
        ConfigServer.getInstance().setUuid(UTDevice.getUtdid(ctx));

        ConfigServer.getInstance().init(ctx);

        FileLogger callback = new FileLogger();
        // Logs go to a file named acs_log under the app's private files directory; this path is
        // set even when the silent logger is chosen below.
        callback.setLogDir(ctx.getFileStreamPath("acs_log").getAbsolutePath());
        if (ServerUrls.flagCh)
            ConfigServerLogger.setInstance(callback);
        else
            ConfigServerLogger.setInstance(silentCallback);
        IntentFilter userStatusIntentFilter = new IntentFilter();
        userStatusIntentFilter.addAction("com.selrelor.android.ACTION_USER_CHANGES");
        // Registered on the application context, so the receiver is not bound to the lifetime of
        // the context passed in.
        ctx.getApplicationContext().registerReceiver(loginReceiver, userStatusIntentFilter);
    }


    /**
     * Logger whose two methods discard their input, installed when ServerUrls.flagCh is false.
     */
    private static ConfigServerLogger silentCallback = new ConfigServerLogger() {

        @Override
        public void log(Throwable throwable) {

        }

        @Override
        public void log(String s) {

        }
    };

    private static UcAccountManager.LoginStatusReceiver loginReceiver = new UcAccountManager.LoginStatusReceiver() {

        @Override
        protected void onLogin(Context context, Intent intent) {
            // Re-reads the uid from the same store initConfig uses; logout instead clears it to an
            // empty string.
            SettingManager settingManager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            ConfigServer.getInstance().setUid(settingManager.getString("uid",""));
        }

        @Override
        protected void onLogout(Context context, Intent intent) {
            ConfigServer.getInstance().setUid("");
        }
    };
}
