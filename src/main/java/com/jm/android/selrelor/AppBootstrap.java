/*
 * Starts the config-server client and sets up logging and login tracking at app start. initialize
 * first reads the stored "uid" from the HTTPHEAD settings and passes it to setDevice, and passes
 * the UTDevice utdid to setServer, all before start. It then installs either a file logger or the
 * silent logger as the global AcsLogger, depending on AppConfig.debugEnabled. Last, it registers
 * one shared LoginStatusListener for user-change broadcasts. flushLogs stops the same
 * ConfigServerApi singleton.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;

import com.jm.android.acs.ConfigServerApi;
import com.jm.android.acs.util.FileLogger;
import com.jm.android.acs.util.AcsLogger;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.ta.utdid2.device.UTDevice;

/**
 * 应用启动引导
 */
class AppBootstrap {
    /**
     * Installed as the AcsLogger instance when debugging is off, so all log calls are dropped.
     */
    private static AcsLogger logger = new SilentLogWriter();

    /**
     * One static receiver instance, so every call to initialize registers the same object.
     */
    private static UcAccountManager.LoginStatusReceiver loginStatusListener = new LoginStatusListener();


    public static void flushLogs(Context context) {
        ConfigServerApi.getInstance().stop();
    }

    /**
     * 初始化引导
     */
    public static void initialize(Context context) {
        // When "uid" is absent, the default empty string is sent to setDevice.
        SettingsManager store = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        ConfigServerApi.getInstance().setDevice(store.get("uid", ""));
        ConfigServerApi.getInstance().setServer(UTDevice.getUtdid(context));
        ConfigServerApi.getInstance().start(context);


        FileLogger fileLogger = new FileLogger();
        fileLogger.setLogDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/acs/log/");
        // The file logger is built in both cases but only installed when debug is on.
        if (AppConfig.debugEnabled){
            AcsLogger.setInstance(fileLogger);
        }else {
            AcsLogger.setInstance(logger);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selrelor.android.ACTION_USER_CHANGES");
        // The receiver is registered on the application context, so it does not depend on the
        // lifetime of the context passed in.
        context.getApplicationContext().registerReceiver(loginStatusListener, filter);
    }
}
