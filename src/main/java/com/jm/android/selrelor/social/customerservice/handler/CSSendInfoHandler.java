/*
 * Handles the message announcing the agent. It parses agent info from dictionaryTag as the welcome
 * handler does and records it via addCSInfo. When there is no text, it fills a default "connected"
 * sentence and changes the type to 515. The notification then mirrors the final content.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSSendInfoBean;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

public class CSSendInfoHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        CustomerServiceInfo csInfo = null;

        CSSendInfoBean csSendInfoBean = null;

        CSLog.i(TAG, "cs send info tag: " + msg.dictionaryTag);

        try {
            csSendInfoBean = JSON.parseObject(msg.dictionaryTag, CSSendInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (csSendInfoBean != null) {
            csInfo = csSendInfoBean.kefuInfo;
        }

        super.addCSInfo(csInfo);

        if (TextUtils.isEmpty(mIMCustomerServiceMsg.content)) {
            mIMCustomerServiceMsg.content = "已为您接入对话，开始聊天吧";
            // The base sends and stores mIMCustomerServiceMsg after this returns, so the new type
            // applies there too.
            mIMCustomerServiceMsg.type = 515;
        }

        mNotificationContent = mIMCustomerServiceMsg.content;
    }
}
