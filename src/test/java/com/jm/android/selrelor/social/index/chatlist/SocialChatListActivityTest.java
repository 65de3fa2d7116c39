package com.jm.android.selrelor.social.index.chatlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat index opens the non-friends list with its title; the list page shows that title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialChatListActivityTest {

    /** What SelreLorApplication hands the screens at start (its own onCreate needs native code). */
    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheTitleItsCallerGives() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialChatListActivity.class)
                .putExtra(SocialChatListActivity.EXTRA_CHAT_LIST_TITLE, SocialIndexChatFragment.NAME_NON_FRIENDS_MESSAGE);
        SocialChatListActivity activity = Robolectric.buildActivity(SocialChatListActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.chat_list_title);
        assertEquals(SocialIndexChatFragment.NAME_NON_FRIENDS_MESSAGE, title.getText().toString());
    }
}
