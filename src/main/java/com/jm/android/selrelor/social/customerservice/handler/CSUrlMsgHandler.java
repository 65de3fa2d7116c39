/*
 * Applies only the base step of copying the cached agent's name and avatar.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;

public class CSUrlMsgHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
    }
}
