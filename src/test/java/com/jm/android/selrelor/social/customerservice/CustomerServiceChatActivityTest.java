package com.jm.android.selrelor.social.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SelreLorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The entrance opens the chat after the first subscription with the first-enter flag: the chat
 * greets with the welcome card and, while no agent may be written to yet, shows the queue title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerServiceChatActivityTest {

    /** What SelreLorApplication hands the screens at start (its own onCreate needs native code). */
    @Before
    public void setUp() {
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstEnterGreetsAndShowsTheQueue() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerServiceChatActivity.class)
                .putExtra("social.customerservice.FIRST_ENTER_CHAT", true);
        CustomerServiceChatActivity activity =
                Robolectric.buildActivity(CustomerServiceChatActivity.class, intent).setup().get();

        assertEquals("排队中，请稍后...", ((TextView) activity.findViewById(R.id.cs_title)).getText().toString());
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.cs_chat_content);
        assertTrue(chat.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void anAutoTextWithAPercentSignIsSentOnceAnAgentJoins() {
        ActivityController<CustomerServiceChatActivity> controller = Robolectric.buildActivity(CustomerServiceChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerServiceChatActivity.class)).setup();
        CustomerServiceChatActivity activity = controller.get();
        RecyclerView chat = (RecyclerView) activity.findViewById(R.id.cs_chat_content);
        int shown = chat.getAdapter().getItemCount();

        JmCSChatIM im = JmCSChatIM.getInstance(RuntimeEnvironment.getApplication());
        im.setCSAutoSendMsgContent("满100%减20还有吗");
        try {
            // the event JmCSChatIM.setCanSendMsg posts once an agent takes the session
            activity.mJMCSEventHandler.sendEmptyMessage(JmCSChatIM.EVENT_AUTO_SEND_MSG);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(shown + 1, chat.getAdapter().getItemCount());
            assertNull(im.getCSAutoSendMsgContent());
        } finally {
            im.setCSAutoSendMsgContent(null);
            controller.destroy();
        }
    }
}
