package com.selrelor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jm.android.jumeisdk.SdkContext;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SelreLorCustomWebView job: a web page built the way the web screens build it tells its host
 * screen (through the host's handler) what the url parameters and the page's script ask for, and
 * a link to the login route opens login only while logged out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelreLorCustomWebViewTest {

    public static class LoginPageActivity extends Activity {
    }

    @BeforeClass
    public static void registerLogin() {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/newlogin/new_auth_login", new ActivityRouteRule(LoginPageActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> hostGot = new ArrayList<>();
    private SelreLorCustomWebView page;

    @Before
    public void buildPage() {
        SdkContext.init(activity);
        Handler host = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                hostGot.add(msg.what + ":" + msg.obj);
            }
        };
        page = new SelreLorCustomWebView(activity, host, "https://h5.example/act");
        page.initWebView(activity, new LinearLayout(activity), null);
    }

    @Test
    public void urlParametersAndPageScriptReachTheHostScreen() {
        page.loadUrl("https://h5.example/act?titlebarstatus=hidden&toolbarshare=1");
        SelreLorCustomWebView.WebAppJSInterface script = (SelreLorCustomWebView.WebAppJSInterface)
                shadowOf(page.getWebView()).getJavascriptInterface("JMWebViewAndroid");
        script.setTitleText("Sale");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SelreLorCustomWebView.MSG_UPDATE_TOOLBAR_SHARE + ":1", hostGot.get(0));
        assertEquals(SelreLorCustomWebView.MSG_UPDATE_TITLEBAR_STATUS + ":hidden", hostGot.get(1));
        assertEquals(SelreLorCustomWebView.MSG_UPDATE_TITLEBAR_TEXT + ":Sale", hostGot.get(2));
    }

    @Test
    public void loginLinkOpensLoginOnlyWhileLoggedOut() {
        WebView web = page.getWebView();
        String login = "jumeimall://page/newlogin/new_auth_login";
        SettingManager head = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginPageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(14534, started.requestCode);

        shadowOf(activity).clearNextStartedActivities();
        head.putString("account", "u1");
        head.putString("tk", "t1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginLinkCallbackGetsTheUidOnlyOnAPageOfTheAppsDomain() {
        WebView web = page.getWebView();
        SettingManager head = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "u1");
        head.putString("tk", "t1");
        head.putString("uid", "42");
        String login = "jumeimall://page/newlogin/new_auth_login?callback=onLogin";

        web.loadUrl("https://news.example/article");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("javascript:onLogin(42)", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("https://h5.selrelor.com/act");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin(42)", shadowOf(web).getLastLoadedUrl());

        // the app's shop pages are its own too
        web.loadUrl("https://m.shop.example/item");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login);
        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin(42)", shadowOf(web).getLastLoadedUrl());
    }
}
