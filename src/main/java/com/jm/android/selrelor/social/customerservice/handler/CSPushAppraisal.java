/*
 * Handler for a message that still reaches the chat but is neither stored, animated nor notified;
 * the empty notification text makes pushNotification do nothing.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;

public class CSPushAppraisal extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        mNeedInsertMsg = false;
        mNotificationContent = "";
    }
}
