package com.jm.android.jmchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.selrelor.protocol.receiver.LoginStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account's logout broadcast (ACTION_USER_CHANGES, signed out) reaches the IM receiver, which
 * closes the customer-service session and tells the chat clients with USER_LOGOUT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMLoginStatusReceiverTest {

    @Test
    public void logoutClosesTheServiceSessionAndTellsTheChatClients() {
        Application app = RuntimeEnvironment.getApplication();
        SelreLorApplication.appContext = app;
        AppContextHolder.init(app);

        new IMLoginStatusReceiver().onReceive(app, LoginStatusReceiver.createIntentForBroadcast(false, null));
        shadowOf(Looper.getMainLooper()).idle();

        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.android.jm.im.USER_LOGOUT".equals(sent.getAction());
        }
        assertTrue(told);
        assertEquals(JmCSManager.CS_STATE_SESSION_CLOSED, JmCSManager.getCSState());
    }
}
