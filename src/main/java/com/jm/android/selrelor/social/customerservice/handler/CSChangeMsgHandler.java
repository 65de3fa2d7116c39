/*
 * Handles a message that moves the conversation to another agent. It picks the agent info out of
 * the JSON in dictionaryTag by message type and records it through addCSInfo. It then fills a
 * default text and the notification line with that agent's name. It overrides handlerCSMSg without
 * calling the base version, so name and avatar come only from the parsed info.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSInsertBean;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSTransferBean;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;

public class CSChangeMsgHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {

        CustomerServiceInfo csInfo = null;

        // Only types 1000 and 1400 carry agent info; any other type leaves csInfo null, which
        // addCSInfo ignores.
        switch (msg.type) {
            case 1000:
                CSTransferBean transferBean = JSON.parseObject(msg.dictionaryTag, CSTransferBean.class);
                if (transferBean != null) {
                    csInfo = transferBean.kefuInfo;
                }
                break;

            case 1400:
                CSInsertBean insertBean = JSON.parseObject(msg.dictionaryTag, CSInsertBean.class);
                if (insertBean != null) {
                    csInfo = insertBean.kefuInfo;
                }
                break;

            default:
                break;
        }

        super.addCSInfo(csInfo);

        // This is read after addCSInfo, so a name just parsed is used; without one, a fixed
        // fallback label stands in.
        String transferName = mIMCustomerServiceMsg.customerServiceName;
        if (TextUtils.isEmpty(transferName)) {
            transferName = "值班经理";
        }
        // Text from the server is kept; the default sentence is used only when it is empty.
        if (TextUtils.isEmpty(mIMCustomerServiceMsg.content)) {
            mIMCustomerServiceMsg.content = "为了提高对您的服务质量，已将此会话转移给" + transferName;
        }

        // This replaces the message body that the base set as notification text.
        mNotificationContent = "[会话已转接至" + transferName + "]";
    }
}
