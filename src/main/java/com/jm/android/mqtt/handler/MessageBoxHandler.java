/*
 * Refreshes message red-dot state on a push. If the first element's Data equals "global", a
 * delayed fetch is scheduled; otherwise a fetch runs at once. Both paths return true.
 */
package com.jm.android.mqtt.handler;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.service.MessageRedManager;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;

import java.util.List;

public class MessageBoxHandler extends AbsMqttMsgHandler {

    private static final String DATA_GLOBAL = "global";
    @Override
    public boolean handlerMsg(JMMqttMessage msg) {
        List<JMMqttMsgElement> elements = msg.elements;
        if (!elements.isEmpty()) {
            JSONObject content = elements.get(0).content;
            if (content != null) {
                String data = content.getString("Data");
                if (DATA_GLOBAL.equals(data)) {
                    MessageRedManager.scheduleDelayedFetch();
                    return true;
                }
            }
        }
        // Reached for an empty element list, null content, or any Data other than "global".
        MessageRedManager.fetchMessageRed();

        return true;
    }
}
