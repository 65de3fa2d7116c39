package com.jm.android.jmchat.activity;

import static com.jm.android.selrelor.testing.OnScreen.tap;
import static com.jm.android.selrelor.testing.OnScreen.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.start.BackendRule;
import com.jm.android.selrelor.testing.OnScreen;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.jm.android.selrelor.usercenter.MessageBoxActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * A member (the session the phone login keeps) opens the message box, which lists its categories,
 * then a chat with a user by its link; a text sent there shows in the chat, and the message box
 * then lists that conversation, all answered from the shipped data.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the app's http clients, the member's session and the sign token it leaves
// would reach the other tests on data. Its second package holds nothing and keeps the config apart;
// it must not start with "backend" (Robolectric drops a package that lies under another listed one)
@Config(shadows = ShadowDesTool.class, instrumentedPackages = {"backend", "sandbox.chat"}, qualifiers = "w360dp-h640dp-xhdpi")
public class ChatWithUserOnDataTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeScreensAndLogOut() {
        OnScreen.closeAll();
        UcAccountManager.logoutCurrentUser();
    }

    @Test
    public void aTextSentToAUserShowsInTheChatAndTheMessageBoxListsTheConversation() throws Exception {
        Application app = OnScreen.start();
        // the chat's key-press sound (a raw resource the player reads)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + com.selrelor.web.R.raw.im_chat_sound_pressed), new ShadowMediaPlayer.MediaInfo(100, 0));
        Map<String, String> session = new HashMap<>();
        session.put("uid", "10001");
        session.put("account", "13800000000");
        session.put("tk", "start-session-10001");
        CookieHelper.saveCookieMap(app, session);
        Activity main = OnScreen.open(AppMainActivity.class, new Intent(app, AppMainActivity.class));
        URLSchemeEngine.openScheme(main, "jumeimall://page/messagebox");
        Activity box = OnScreen.open(MessageBoxActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(waitFor(box, "服务通知"));

        URLSchemeEngine.openScheme(main, "jumeimall://page/im_chat?uid=20002&nickname=阿澜"
                + "&avatar=https://img.shop.example/u20002.png&vip=0&live_grade=2");
        Activity chat = OnScreen.open(IMChatActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(waitFor(chat, "阿澜"));
        ((EditText) chat.findViewById(R.id.chat_type_text)).setText("你好，想问下新品");
        tap(waitFor(chat, "发送"));
        assertNotNull(waitFor(chat, "你好，想问下新品"));

        URLSchemeEngine.openScheme(main, "jumeimall://page/messagebox");
        Activity again = OnScreen.open(MessageBoxActivity.class, shadowOf(app).getNextStartedActivity());
        assertNotNull(waitFor(again, "阿澜"));
        assertNotNull(waitFor(again, "你好，想问下新品"));
    }
}
