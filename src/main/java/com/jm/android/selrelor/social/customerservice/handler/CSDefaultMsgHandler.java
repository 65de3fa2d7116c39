/*
 * Fallback handler that copies the raw dictionaryTag into expendField and uses a fixed generic
 * notification text.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;

public class CSDefaultMsgHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        mIMCustomerServiceMsg.expendField = msg.dictionaryTag;
        mNotificationContent = "您收到一条客服消息";
    }
}
