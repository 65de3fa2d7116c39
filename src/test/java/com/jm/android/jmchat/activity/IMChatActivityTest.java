package com.jm.android.jmchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A live-room member card opens the chat with IMChatActivity.openChat (uid, nickname...): a
 * logged-in user sees the chat with the peer's nickname; a logged-out one is sent to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMChatActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // the chat's key-press sound (a raw resource the player reads)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + com.selrelor.web.R.raw.im_chat_sound_pressed),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private Intent openChat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("uid", "1001");
        bundle.putString("nickname", "Mia");
        IMChatActivity.openChat(host, bundle);
        return shadowOf(host).getNextStartedActivity();
    }

    private static void logIn(String token) {
        SettingManager head = new SettingManager(RuntimeEnvironment.getApplication()).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        head.putString("account", "a");
        head.putString("tk", token);
    }

    @Test
    public void loggedInUserSeesTheChatWithThePeer() {
        logIn("t");
        Intent started = openChat();
        assertEquals(IMChatActivity.class.getName(), started.getComponent().getClassName());

        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, started).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals("Mia", ((TextView) chat.findViewById(R.id.chat_username)).getText().toString());
    }

    @Test
    public void productNameWithAPercentSignStillOpensTheChat() {
        logIn("t");
        Intent started = openChat();
        started.putExtra("product_short_name", "100%纯棉T恤");
        started.putExtra("product_url", "http://m.shop.example/i/1");

        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, started).setup().get();
        assertFalse(chat.isFinishing());
        assertEquals("Mia", ((TextView) chat.findViewById(R.id.chat_username)).getText().toString());
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        logIn("");
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, openChat()).setup().get();
        assertTrue(chat.isFinishing());
        Intent login = shadowOf(chat).getNextStartedActivity();
        assertEquals("1001", login.getStringExtra("uid"));
        assertEquals(2035, login.getIntExtra("requestcode", 0));
    }
}
