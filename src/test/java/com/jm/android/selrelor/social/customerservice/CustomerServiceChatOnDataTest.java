package com.jm.android.selrelor.social.customerservice;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.api.UcAccountManager;

import backend.Broker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A member opens the customer-service chat by its link with a group: the dialog's answer (shipped
 * data) names the service's MQTT broker, which runs on this machine (backend.Broker, as in the
 * start); the chat
 * opens once the app's MQTT client has subscribed to the dialog's topic, and a message sent there
 * (the first sentence allowed before an agent joins) shows in it. Bound services connect as on a
 * phone (the start's robolectric.bindRealServices).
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
    public void theChatOpensFromItsLinkAndAMessageSentShowsInIt() throws Exception {
        Application app = OnScreen.start();
        Map<String, String> session = new HashMap<>();
        session.put("uid", "10001");
        session.put("account", "13800000000");
        session.put("tk", "start-session-10001");
        CookieHelper.saveCookieMap(app, session);
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/customer_service_center?groupID=g6001");
        Intent[] started = new Intent[1];
        assertTrue(waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && CustomerServiceChatActivity.class.getName().equals(started[0].getComponent().getClassName())));
        Activity chat = OnScreen.open(CustomerServiceChatActivity.class, started[0]);

        // typing takes a while: the chat refuses a message within its minimum interval of opening
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((EditText) chat.findViewById(R.id.msg_content)).setText("请问这款面膜敏感肌能用吗");
        tap(waitFor(chat, "发送"));
        assertNotNull(waitFor(chat, "请问这款面膜敏感肌能用吗"));
    }
}
