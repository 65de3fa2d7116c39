package com.jm.android.selrelor.social.customerservice.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The customer-service message store (content://com.android.jmmqtt), through the chat's own calls:
 * a message is kept under the account signed in when it arrives, a query sees only the current
 * account's, and an update by the message's time records its server id.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the chat singleton keeps the first context that asks for it.
@Config(application = android.app.Application.class, instrumentedPackages = "com.jm.android.selrelor.social.customerservice.provider")
public class JmMqttContentProviderTest {

    private static IMCustomerServiceMsg message(long time) {
        IMCustomerServiceMsg msg = new IMCustomerServiceMsg();
        msg.content = "hello " + time;
        msg.msgTime = time;
        return msg;
    }

    @Test
    public void keepsEachAccountsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        JmCSChatIM chat = JmCSChatIM.getInstance(app);
        chat.updateSelfId("7");
        chat.insertMsg(message(1000));
        IMCustomerServiceMsg sent = message(2000);
        chat.insertMsg(sent);
        // a message without a time (the broker's clock went wrong) is not kept
        chat.insertMsg(message(0));
        assertEquals(2, chat.getCSMsgNum(null));
        sent.msgid = "m-2000";
        chat.updateMsg(sent);
        assertEquals(1, chat.getCSMsgNum("m-2000"));

        chat.updateSelfId("8");
        assertEquals(0, chat.getCSMsgNum(null));
        chat.insertMsg(message(3000));
        assertEquals(1, chat.getCSMsgNum(null));
        chat.updateSelfId("7");
        assertEquals(2, chat.getCSMsgNum(null));
    }
}
