package com.jm.android.jmav.activity;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static com.jm.android.selrelor.testing.OnScreen.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.core.JavImManager;
import com.jm.android.jmav.core.view.AbsAvView;
import com.jm.android.jmim.JmTIM;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.api.UcAccountManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * A member (the session the phone login keeps) opens a room of the live list, answered from the
 * shipped data: the room shows its host and viewers, logs in to the IM and joins the room's
 * chat; a message typed and sent shows in the room's chat, an empty one adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the app's http clients, the member's session and the sign token it leaves
// would reach the other tests on data. Its second package holds nothing and keeps the config apart;
// it must not start with "backend" (Robolectric drops a package that lies under another listed one)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = {"backend", "sandbox.liveroom"}, qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreensAndLogOut() {
        System.clearProperty("robolectric.bindRealServices");
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
    }

    @Test
    public void aRoomOfTheListOpensAndAMessageSentShowsInItsChat() throws Exception {
        Application app = OnScreen.start();
        // the room asks for the location through AndPermission's bound bridge, as on a phone (the
        // start's robolectric.bindRealServices); nobody answers it here
        System.setProperty("robolectric.bindRealServices", "true");
        Map<String, String> session = new HashMap<>();
        session.put("uid", "10001");
        session.put("account", "13800000000");
        session.put("tk", "start-session-10001");
        CookieHelper.saveCookieMap(app, session);
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/livelist");
        Activity list = OnScreen.open(LiveListActivity.class, shadowOf(app).getNextStartedActivity());

        tap(waitFor(list, "春日妆容小课堂"));
        // a list clicks its row once the row's pressed state has shown (64 ms after the finger lifts)
        Activity room = OnScreen.open(AvActivity.class, OnScreen.started(AvActivity.class));
        assertNotNull(waitFor(room, "小满主播"));
        assertNotNull(waitFor(room, "当前128人"));

        assertTrue(waitUntil(() -> JmTIM.getInstance(app).getLoginStatus() == 1));
        // the room joins its chat group once its own answers are in, and the join clears the chat
        // (AvUiHandler's 16): a user types once the room is in
        assertTrue(waitUntil(() -> inGroup((AvActivity) room)));

        ListView chat = room.findViewById(R.id.im_msg_items);
        int shown = chat.getAdapter().getCount();
        tap(waitFor(room, "说点什么…"));
        ((EditText) room.findViewById(R.id.qav_bottombar_msg_input)).setText("主播好");
        tap(waitFor(room, "发送"));
        // the row shows the sender's nickname before the text once the member's profile is in
        assertTrue(waitUntil(() -> chat.getAdapter().getCount() == shown + 1));
        TextView row = chat.getAdapter().getView(shown, null, chat).findViewById(R.id.tv_chatcontent);
        assertTrue(row.getText().toString().endsWith("主播好"));
        tap(waitFor(room, "发送"));
        assertEquals(shown + 1, chat.getAdapter().getCount());
    }

    private static boolean inGroup(AvActivity room) {
        try {
            Field sender = AbsAvView.class.getDeclaredField("msgSender");
            Field inGroup = JavImManager.class.getDeclaredField("inGroup");
            sender.setAccessible(true);
            inGroup.setAccessible(true);
            return room.avView != null && inGroup.getBoolean(sender.get(room.avView));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
