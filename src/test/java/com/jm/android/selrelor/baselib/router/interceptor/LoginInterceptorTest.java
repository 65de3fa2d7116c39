package com.jm.android.selrelor.baselib.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.router.RouterInitializer;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The global login interceptor (with its from-parameters pass), as RouterInitializer registers
 * it: the login page is not opened again while logged in unless the url says checklogin=0, and a
 * request code the caller puts in the extras wins over the one in the url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginInterceptorTest {

    public static class PageActivity extends Activity {
    }

    @BeforeClass
    public static void registerPages() {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/login_test_page", new ActivityRouteRule(PageActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
        RouterInitializer.getInstance().init();
        // the initializer loads the tables once per process: an earlier test may have put its own login page over them
        com.lzh.nonview.router.b_2.f().a(new com.jm.android.app.usercenter.login.RouterRuleCreator());
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loginPageIsNotOpenedAgainWhileLoggedInUnlessChecklogin0() {
        AppContextHolder.init(activity);
        SettingManager head = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "u1");
        head.putString("tk", "t1");

        Router.create("jumeimall://page/login").start(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());

        Router.create("jumeimall://page/login?checklogin=0").start(activity);
        // the login module's own route table (loaded by RouterInitializer) names the login page
        assertEquals(com.selrelor.login.loginbiz.activities.login.LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestCodeInTheExtrasWinsOverTheUrl() {
        Bundle extras = new Bundle();
        extras.putString("X-Intent_Request_Code", "9");
        Router.create("jumeimall://page/login_test_page?X-Intent_Request_Code=7").withExtras(extras).start(activity);

        assertEquals(9, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
