package com.jm.android.selrelor.baselib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.lzh.nonview.router.module.b;
import com.jm.android.selrelor.baselib.interceptor.WebViewInterceptor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * RouterInitializer job: after init every route goes through the global interceptors: a page
 * that needs login opens the login page (with the page to return to) while logged out, and the
 * short from-parameters are filled under their full names; a web page route whose url is a
 * local file is stopped by the interceptor its rule names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterInitializerTest {

    public static class PageActivity extends Activity {
    }

    public static class LoginPageActivity extends Activity {
    }

    @BeforeClass
    public static void registerPages() {
        // the module route tables init loads hold a login page too: these pages go in after them
        RouterInitializer.getInstance().init();
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/init_test", new ActivityRouteRule(PageActivity.class));
                rules.put("jumeimall://page/login", new ActivityRouteRule(LoginPageActivity.class));
                // as the main route table attaches it to its web pages
                rules.put("jumeimall://page/init_web", new b(PageActivity.class).a(WebViewInterceptor.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void pageNeedingLoginOpensLoginWhileLoggedOut() {
        new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).putString("account", "");
        Router.create("jumeimall://page/init_test?needlogin=1").start(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.parse("jumeimall://page/init_test?needlogin=1"), started.getParcelableExtra("uri"));
    }

    @Test
    public void shortFromParametersAreFilledUnderTheirFullNames() {
        Router.create("jumeimall://page/init_test?fp=home&fid=12").start(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("fromPage"));
        assertEquals("12", started.getStringExtra("fromId"));
    }

    @Test
    public void requestCodeInTheUrlStartsThePageForAResult() {
        Router.create("jumeimall://page/init_test?X-Intent_Request_Code=7").start(activity);

        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void requestCodeInTheUrlThatIsNoNumberStillOpensThePage() {
        Router.create("jumeimall://page/init_test?X-Intent_Request_Code=abc").start(activity);

        assertEquals(PageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webRouteWithAFileUrlIsStopped() {
        Router.create("jumeimall://page/init_web?url=file:///sdcard/page.html").start(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Router.create("jumeimall://page/init_web?url=https://h5.example/page.html").start(activity);
        assertEquals(PageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
