package com.selrelor.usercenter.component.activities.setting.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The logout route (page/exec_logout) while offline: the cart count and the community dot are
 * reset at once, and the user stays logged in on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutActionTest {

    /** The settings store outlives the test: leave the session logged out for the tests after. */
    @After
    public void logOut() {
        SettingManager session = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        session.putString("account", "");
        session.putString("tk", "");
    }

    @Test
    public void offlineResetsTheCountersAndKeepsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        b_2.f().a(new RouterRuleCreator());
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("account", "u7");
        new SettingsStore(app).open(JmSettingConfig.DB_NAME.USER).putInt("KEY_SHOPCARTNUM", 3);
        app.getSharedPreferences("app", 0).edit().putBoolean("KEY_COMMUNITY_COUNT", true).putString("KEY_COMMUNITY_NUMBER", "5").commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.create("jumeimall://page/exec_logout").start(host);

        assertEquals(0, new SettingsStore(app).open(JmSettingConfig.DB_NAME.USER).getInt("KEY_SHOPCARTNUM", -1));
        assertFalse(app.getSharedPreferences("app", 0).getBoolean("KEY_COMMUNITY_COUNT", true));
        assertEquals("", app.getSharedPreferences("app", 0).getString("KEY_COMMUNITY_NUMBER", null));
        assertEquals("u7", new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("account", ""));
    }
}
