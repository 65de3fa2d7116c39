package com.jm.android.selrelor.social.customerservice;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.social.activity.CustomerServiceCategoryListActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import backend.Broker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A member opens the customer-service chat from a category's 找客服聊聊 → 在线客服: the dialog's answer
 * (shipped data) names the service's MQTT broker, which runs on this machine (backend.Broker, as in
 * the start); the chat opens once the app's MQTT client has subscribed to the dialog's topic, with
 * the floating bubble's service started before it, whose request for the right to draw over other
 * apps goes to the system's settings page and back; a message sent in the chat (the first sentence
 * allowed before an agent joins) shows in it, and a second one, with no agent yet, gets the queue's
 * message. Bound services connect as on a phone (the start's robolectric.bindRealServices).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the app's http clients, the member's session and the sign token it leaves
// would reach the other tests on data. Its second package holds nothing and keeps the config apart;
// it must not start with "backend" (Robolectric drops a package that lies under another listed one)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = {"backend", "sandbox.customerservice"}, qualifiers = "w360dp-h640dp-xhdpi")
public class CustomerServiceChatOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void runTheBrokerAndBindRealServices() throws Exception {
        // the socks proxy setting points the app's TCP connections to MQTT's port at the broker,
        // as the start's does
        int socks = Broker.start(new File(System.getProperty("user.dir"), "target/test-backend/broker-" + System.nanoTime()));
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socks));
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void closeScreensAndLogOut() {
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
        System.clearProperty("robolectric.bindRealServices");
        System.clearProperty("socksProxyHost");
        System.clearProperty("socksProxyPort");
    }

    @Test
    public void theChatOpensFromACategoryWithItsBubbleAndAMessageSentShowsInIt() throws Exception {
        Application app = OnScreen.start();
        Map<String, String> session = new HashMap<>();
        session.put("uid", "10001");
        session.put("account", "13800000000");
        session.put("tk", "start-session-10001");
        CookieHelper.saveCookieMap(app, session);
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/customer_service_center/category?service_id=12&title=订单问题");
        Activity category = OnScreen.open(CustomerServiceCategoryListActivity.class, OnScreen.started(CustomerServiceCategoryListActivity.class));
        tap(waitFor(category, "找客服聊聊"));
        tap(waitFor(category, "在线客服"));
        Activity chat = OnScreen.open(CustomerServiceChatActivity.class, OnScreen.started(CustomerServiceChatActivity.class));

        // the bubble's service, started before the chat, asks for the right to draw over other apps:
        // AndPermission's bridge sends the user to the system's settings page for it and waits for
        // the result, which Robolectric never gives; the user comes back from there with back
        // (the chat's MQTT services, which it also binds, are started too)
        Intent bubble = OnScreen.startedService(CSWidgetService.class);
        ServiceController<CSWidgetService> service = Robolectric.buildService(CSWidgetService.class, bubble).create().startCommand(0, 1);
        Activity bridge = OnScreen.open(BridgeActivity.class, OnScreen.started(BridgeActivity.class));
        ShadowActivity.IntentForResult settings = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(bridge).callOnActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(waitUntil(() -> "悬浮窗权限被拒绝，请进入权限管理打开悬浮窗权限".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bridge.isFinishing());

        // typing takes a while: the chat refuses a message within its minimum interval of opening
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        send(chat, "请问这款面膜敏感肌能用吗");
        assertEquals(R.id.cs_text_msg_content, waitFor(chat, "请问这款面膜敏感肌能用吗").getId());
        // with no agent yet the member is queued: the next message gets the queue's message
        Thread.sleep(1100);
        send(chat, "还在吗");
        assertNotNull(waitFor(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "排队中，请稍后发消息..."));
        service.destroy();
    }

    /** Types the text and taps 发送 once it has shown (laid out where the typing put it). */
    private static void send(Activity chat, String text) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.msg_content)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(waitFor(chat, "发送"));
    }
}
