package com.selrelor.usercenter.component.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.app.usercenter.RouterRuleCreator;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.usercenter.component.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settings page (page/setting): the logout button shows only while logged in, and the courier
 * blacklist entry only while the stored switch is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    /** The settings store outlives the test: leave the session logged out for the tests after. */
    @After
    public void logOut() {
        SettingManager session = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        session.putString("account", "");
        session.putString("tk", "");
    }

    private static Activity open() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Fresco.initialize(app);
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/setting").start(host);
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loggedInWithTheBlacklistOnShowsLogoutAndBlacklist() {
        Application app = RuntimeEnvironment.getApplication();
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("account", "u7");
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("tk", "t7");
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.SELRELOR).putInt("show_express_black_list", 1);

        Activity page = open();

        assertEquals(View.VISIBLE, page.findViewById(R.id.exit_login_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_main_menu_blacklist).getVisibility());
    }

    @Test
    public void loggedOutHidesLogoutAndTheBlacklistSwitchedOff() {
        Application app = RuntimeEnvironment.getApplication();
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("tk", "");
        new SettingManager(app).useDb(JmSettingConfig.DB_NAME.SELRELOR).putInt("show_express_black_list", 0);

        Activity page = open();

        assertEquals(View.GONE, page.findViewById(R.id.exit_login_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.setting_main_menu_blacklist).getVisibility());
    }
}
