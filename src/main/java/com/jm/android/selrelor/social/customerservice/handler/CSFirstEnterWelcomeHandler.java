/*
 * Handles the welcome message on first entry. After the base copies cached agent info, it parses
 * CSSendInfoBean from dictionaryTag and passes its agent info to addCSInfo. That call overwrites
 * the name and avatar and saves this agent as the current one.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSSendInfoBean;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

public class CSFirstEnterWelcomeHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        CustomerServiceInfo csInfo = null;

        CSSendInfoBean csSendInfoBean = null;

        CSLog.i(TAG, "cs send info tag: " + msg.dictionaryTag);

        // Malformed JSON is caught and printed, leaving the cached agent info on the message.
        try {
            csSendInfoBean = JSON.parseObject(msg.dictionaryTag, CSSendInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (csSendInfoBean != null) {
            csInfo = csSendInfoBean.kefuInfo;
        }

        super.addCSInfo(csInfo);
    }
}
