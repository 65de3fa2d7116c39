package com.jm.android.selrelor.social.customerservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tap on the customer-service message notification (its broadcast NEW_MSG_PUSH): the app starts,
 * the chat opens on top only while a session with the bubble shown is going on, and the unread
 * count is reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JmCSNotificationReceiverTest {
    private static final String START = StartActivity.class.getName();
    private final int state = JmCSManager.getCSState();

    @After
    public void tearDown() {
        JmCSManager.setCSState(state);
        JmCSManager.sCSFloatViewState = JmCSManager.CS_FLOATVIEW_STATE_DISMISS;
    }

    /** The pages the tap started, the last first. */
    private static List<String> tap(Application app) {
        new JmCSNotificationReceiver().onReceive(app, new Intent(JmCSNotificationReceiver.ACTION_CS_PUSH));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.jm.android.selrelor.action.CUSTOMER_SERVICE.CLICK_NOTIFICATION", sent.get(sent.size() - 1).getAction());
        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void theChatOpensOnlyDuringASessionWithItsBubble() {
        Application app = RuntimeEnvironment.getApplication();
        JmCSManager.setCSState(JmCSManager.CS_STATE_ENTERED);
        JmCSManager.sCSFloatViewState = JmCSManager.CS_FLOATVIEW_STATE_DISMISS;
        assertEquals(Arrays.asList(START), tap(app));

        JmCSManager.sCSFloatViewState = JmCSManager.CS_FLOATVIEW_STATE_SHOW;
        assertEquals(Arrays.asList(CustomerServiceChatActivity.class.getName(), START), tap(app));

        JmCSManager.setCSState(JmCSManager.CS_STATE_SESSION_CLOSED);
        assertEquals(Arrays.asList(START), tap(app));
    }
}
