package com.selrelor.login.loginbiz.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.receiver.LoginStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login module's login-status receiver: a sign-in broadcast, as the account manager sends it,
 * makes the signed-in user the push user of this (main) process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UcLoginStatusReceiverTest {

    @Test
    public void aSignInMakesTheUserThePushUser() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("uid", "10086");

        new UcLoginStatusReceiver().onReceive(app, LoginStatusReceiver.createIntentForBroadcast(true, null));

        assertEquals("10086", new SettingManager(app).useDb(JmSettingConfig.DB_NAME.SELRELOR).getString("push_uid", ""));
    }
}
