/*
 * Handles chat push messages. It parses the "Data" string of the first element into a title and
 * description. An offline message shows the description as a notification, while a live one logs
 * the chat client in. Every path returns true, so the message is always reported as handled.
 */
package com.jm.android.mqtt.handler;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.jmchat.IMNotificationManager;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;

import java.util.Locale;

public class JmChatPushHandler extends AbsMqttMsgHandler {
    private final static String TAG = "JmIM.PushHandler";

    @Override
    public boolean handlerMsg(JMMqttMessage msg) {
        if (null != msg && null != msg.elements && msg.elements.size() > 0) {
            JMMqttMsgElement msgElement = msg.elements.get(0);
            JSONObject content = msgElement.content;
            if (null != content) {
                final String data = content.getString("Data");
                final NotifyMsg nMsg = JSON.parseObject(data, NotifyMsg.class);
                // When parsing gives no object the method stops early, still reporting the message
                // handled.
                if (null == nMsg) {
                    return true;
                }
                Log.d(TAG, String.format(Locale.ENGLISH, "handle mqtt push msg, title:%s, content:%s, offline:%b", nMsg.title, nMsg.desc, msg.offline));
                if (msg.offline) {
                    // Only the description is shown; the title is just logged above.
                    IMNotificationManager.getInstance(SelreLorApplication.appContext).showNotification(nMsg.desc, true);
                } else {
                    // A live message triggers a chat login rather than a notification.
                    JmChatIM.getInstance(SelreLorApplication.appContext).login();
                }
            }
        }
        return true;
    }

    public static class NotifyMsg {
        public String title;
        public String desc;
    }
}
