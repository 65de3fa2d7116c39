package com.jm.android.selrelor;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jm.android.jmnetworkprobe.ShadowJMProbeManager;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.list.search.SearchListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * The app's web page as a link from the main screen opens it, with what a page does played by the
 * test (Robolectric's WebView runs no page): its bar's controls, a SelreLorDialog's 确定, a tapped
 * page link, and the page's calls on the bridges the app adds (on a thread of their own, as
 * Chromium's bridge makes them) with what the app loads back into the page.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of their own (the probe's shadow sets it apart): the other tests on data begin in a fresh one
@Config(shadows = {ShadowDesTool.class, ShadowJMProbeManager.class}, instrumentedPackages = "backend", qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private Application app;
    private ImgURLActivity page;
    private WebView web;

    @Before
    public void openThePage() {
        app = OnScreen.start();
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        com.jm.android.selrelor.tools.URLSchemeEngine.openScheme(main, "jumeimall://page/web?url=https://m.shop.example/a.html");
        page = OnScreen.open(ImgURLActivity.class, shadowOf(app).getNextStartedActivity());
        web = find(page.getWindow().getDecorView());
    }

    @After
    public void closeScreens() {
        UcAccountManager.logoutCurrentUser();
        OnScreen.closeAll();
    }

    @Test
    public void theBarShowsItsControls() {
        assertEquals("返回", ((TextView) page.findViewById(R.id.back)).getText().toString());
        assertEquals("分享", ((TextView) page.findViewById(R.id.share)).getText().toString());
        for (int id : new int[]{R.id.back, R.id.share, R.id.close_ImgBtn, R.id.refresh_ImgBtn}) {
            assertTrue(page.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
        assertNotNull(((ImageButton) page.findViewById(R.id.refresh_ImgBtn)).getDrawable());
    }

    @Test
    public void okOfTheDialogDoesItsWork() throws Exception {
        tap(page.findViewById(R.id.share));
        tap(waitFor(topWindow(), "新浪微博"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先授权访问新浪微博", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        tap(waitFor(dialog.getWindow().getDecorView(), "确定"));
        // the stand-in Weibo SDK refuses the authorization the dialog's 确定 asks for
        assertTrue(waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aTappedPageLinkOpensTheSearch() {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jumeimall://page/search?search=面膜");
        assertEquals(SearchListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toLoginAnswersThePageAfterTheLogin() throws Exception {
        bridge(web, "JMWebViewAndroid", "toLogin", "cb");
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(14534, login.requestCode);
        shadowOf(page).receiveResult(login.intent, 1001, null);
        assertEquals("javascript:cb(1)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void getUserInfoAnswersALoggedInUsersPage() throws Exception {
        // a user logged in (the session the login's answer keeps), then a page opened
        SettingManager session = new SettingManager(app).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        session.putString("uid", "10001");
        session.putString("account", "13800000000");
        session.putString("tk", "t1");
        ImgURLActivity next = OnScreen.open(ImgURLActivity.class, new Intent(page.getIntent()));
        WebView nextWeb = find(next.getWindow().getDecorView());

        bridge(nextWeb, "JM", "getUserInfo", "{\"success\":\"ok\",\"error\":\"fail\"}");
        assertEquals("javascript:ok({\"uid\":\"10001\",\"account\":\"13800000000\",\"nickname\":\"\"})",
                shadowOf(nextWeb).getLastEvaluatedJavascript());
    }

    @Test
    public void qrcodeScansForThePage() throws Exception {
        bridge(web, "JMWebViewAndroid", "qrcode", "scanned");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(86, scan.requestCode);
        // the scan page shows its bar over the viewfinder
        ActivityController<CaptureActivity> scanPage = Robolectric.buildActivity(CaptureActivity.class, scan.intent).create().start().visible();
        assertEquals("扫描二维码", ((TextView) scanPage.get().findViewById(R.id.userLonginTitle)).getText().toString());
        assertTrue(scanPage.get().findViewById(R.id.left_bt).getGlobalVisibleRect(new Rect()));
        scanPage.stop().destroy();
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("https://m.shop.example/s/1")));
        assertEquals("javascript:scanned(\"https://m.shop.example/s/1\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void callPaymentWithoutItsFieldsSaysSo() throws Exception {
        bridge(web, "JMWebViewAndroid", "callPayment", "order=1");
        assertEquals("请求数据不完整", ShadowToast.getTextOfLatestToast());
    }

    /** The page calls NAME.method(arg) on the object the page's WebView holds, on the bridge's thread. */
    private static void bridge(WebView page, String name, String method, String arg) throws Exception {
        Object target = shadowOf(page).getJavascriptInterface(name);
        Method called = target.getClass().getMethod(method, String.class);
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(() -> {
            try {
                called.invoke(target, arg);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                done.countDown();
            }
        });
        done.await();
        thread.quitSafely();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View topWindow() {
        View top = page.getWindow().getDecorView();
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                top = root;
            }
        }
        return top;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
