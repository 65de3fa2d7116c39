package com.selrelor.login.loginbiz.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.activities.login.h5.LoginWithH5Fragment;
import com.selrelor.login.loginbiz.api.UcAccountManager;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone login as a user runs it from the main screen's link, answered by the backend's
 * stand-in from the shipped data (the login's answer sets the session cookies); the requests it
 * sends are the stand-in's "backend:" lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = "backend")
public class PhoneLoginJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final ByteArrayOutputStream served = new ByteArrayOutputStream();
    private PrintStream out;
    private AppMainActivity main;
    private LoginActivity login;

    @Before
    public void openLoginFromTheMainScreen() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                served.write(b);
            }
        }, true));
        Application app = OnScreen.start();
        main = Robolectric.buildActivity(AppMainActivity.class, new Intent(app, AppMainActivity.class)).setup().get();
        URLSchemeEngine.openScheme(main, "jumeimall://page/login");
        Intent intent = shadowOf(app).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        OnScreen.waitUntil(() -> onScreen(login.findViewById(R.id.login)));
        // the phone form, switched to on create, is on the screen
        assertTrue(onScreen(login.findViewById(R.id.user_name)));
        assertTrue(onScreen(login.findViewById(R.id.codes)));
        assertTrue(onScreen(login.findViewById(R.id.login)));
    }

    @After
    public void logOutAndRestoreOutput() {
        UcAccountManager.logoutCurrentUser();
        System.setOut(out);
    }

    @Test
    public void theCodeAndTheLoginAreAnsweredAndTheMineTabShowsTheMember() throws Exception {
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000000");
        // typing takes a while: the send button takes a tap within 500 ms of the clock's start as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView sendCode = login.findViewById(R.id.user_name_tip);
        click(sendCode);
        OnScreen.waitUntil(() -> !"获取验证码".contentEquals(sendCode.getText()));
        ((EditText) login.findViewById(R.id.codes)).setText("123456");
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.login));
        OnScreen.waitUntil(login::isFinishing);

        assertTrue(served.toString().contains("POST /v1/Mobile/SmsVerifyCode"));
        assertTrue(served.toString().contains("POST /LoginRegisterMerge/MergeMobile"));
        assertEquals(1001, shadowOf(login).getResultCode());
        assertTrue(UserUtil.isLogin(login));
        LinearLayout tabs = main.findViewById(R.id.ll_bottom_view);
        click(tabs.getChildAt(4));
        TextView nickname = main.findViewById(R.id.more_top_nick_name_tv);
        OnScreen.waitUntil(() -> onScreen(nickname) && "测试用户".contentEquals(nickname.getText()));
        assertEquals("测试用户", nickname.getText().toString());
    }

    @Test
    public void loginWithTheFieldsEmptyShowsTheAppsMessageAndSendsNothing() throws Exception {
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.login));
        OnScreen.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("验证码不能为空哦", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content)).getText().toString());
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertFalse(served.toString().contains("/LoginRegisterMerge/MergeMobile"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountLoginWithThePasswordEmptyShowsTheAppsMessageAndSendsNothing() throws Exception {
        click(login.findViewById(R.id.iv_license_select));
        click(login.findViewById(R.id.btn_login_account_select));
        ((EditText) login.findViewById(R.id.lg_user_name)).setText("testuser");
        View button = login.findViewById(R.id.login_account);
        // dim while the password is empty, yet a finger's tap reaches the page's checks
        assertEquals(0.6f, button.getAlpha(), 0.01f);
        OnScreen.tap(button);
        OnScreen.waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("密码不能为空哦", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertFalse(served.toString().contains("/v1/Login/Password"));
    }

    @Test
    public void theWebLoginStoresTheWholeToken() throws Exception {
        login.setH5Url("http://h5.shop.example/login");
        shadowOf(Looper.getMainLooper()).idle();
        LoginWithH5Fragment web = (LoginWithH5Fragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.h5_container);

        // what the web page's script calls on a login; a base64 token ends in "="
        web.new LocalCallback().loginsuccess("tk=dG9rZW4=&account=acc&uid=10086");

        assertEquals("dG9rZW4=", new SettingManager(login).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("tk", ""));
        // the login ends once the dynamic data has answered; else that answer lands in the next test
        OnScreen.waitUntil(login::isFinishing);
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A tap, then the main looper runs (ButterKnife's click guard opens again on it). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
