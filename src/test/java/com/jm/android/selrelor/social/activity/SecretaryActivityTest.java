package com.jm.android.selrelor.social.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.bean.SecretaryMsg;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The secretary chat (nothing in the tree starts it, so it opens with a plain intent): send puts
 * the typed text at the end of the list as the user's own message, an empty input sends nothing,
 * and back closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecretaryActivityTest {

    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sendAddsTheTypedMessageAndBackCloses() {
        SecretaryActivity chat = Robolectric.buildActivity(SecretaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecretaryActivity.class)).setup().get();

        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(0, chat.mListAdapter.getCount());

        chat.mInputBox.setText(" 你好 ");
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chat.mListAdapter.getCount());
        SecretaryMsg sent = (SecretaryMsg) chat.mListAdapter.getItem(0);
        assertEquals("你好", sent.text);
        assertEquals(SecretaryMsg.TYPE_CLIENT, chat.mListAdapter.getItemViewType(0));
        assertEquals("", chat.mInputBox.getText().toString());

        chat.findViewById(R.id.tv_title_bar_back).performClick();
        assertTrue(chat.isFinishing());
    }
}
