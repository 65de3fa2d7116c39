package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.tools.ActivityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web OAuth login, opened with the platform and its authorize page: it opens that page, and
 * the server's "success" status page logs the account in (its token stored) and closes with 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OAuthV2ForLoginActivityTest {

    @After
    public void logOut() {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "");
        head.putString("tk", "");
    }

    @Test
    public void opensTheAuthorizePageAndLogsInOnSuccess() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        logOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAuthV2ForLoginActivity.class)
                .putExtra("bind", "qq").putExtra("auth_url", "https://auth.example/authorize?client=1");
        OAuthV2ForLoginActivity screen = Robolectric.buildActivity(OAuthV2ForLoginActivity.class, intent).setup().get();
        assertEquals("QQ账号登录示例商城", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        WebView web = screen.findViewById(R.id.webView);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://auth.example/authorize?client=1", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://m.example/i/MobileWap/ext_connect_status/?status=success&account=ann&tk=t0k", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ActivityHelper.getInstance().isLoggedIn(screen));
        assertEquals("t0k", new SettingManager(screen).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("tk", ""));
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
