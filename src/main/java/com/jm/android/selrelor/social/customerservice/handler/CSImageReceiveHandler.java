/*
 * Handles an image message by overriding onReceiveCSMsg entirely, turning each URL in
 * dictionaryTag into its own chat message. Each one is sent to the chat as event 8193, triggers
 * the new-message animation broadcast and is stored with insertInnerStorageMsg. A single
 * notification follows once at least one image went out. The handlerCSMSg override clears the text
 * when that step runs.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSImageReceiveBean;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

import java.util.List;

public class CSImageReceiveHandler extends CSMsgBaseHandler {

    @Override
    public void onReceiveCSMsg(CSMqttMsg csMqttMsg, Context context) {
        // Set first because getCSMsg and pushNotification both read mContext.
        mContext = context;
        CSLog.i(TAG, "imageTag: " + csMqttMsg.dictionaryTag);
        // Records whether at least one image was sent, so the finally block notifies even if a
        // later image throws.
        boolean hasImageMsg = false;
        try {
            CSImageReceiveBean csImageReceiveBean = JSON.parseObject(csMqttMsg.dictionaryTag, CSImageReceiveBean.class);
            if (csImageReceiveBean != null && csImageReceiveBean.imageUrlList != null && csImageReceiveBean.imageUrlList.size() > 0) {
                List<String> imageUrlList = csImageReceiveBean.imageUrlList;
                CSLog.i(TAG, "imageUrlList not null & size > 0: " + imageUrlList.toString());
                for (int i = 0; i < imageUrlList.size(); i++) {
                    IMCustomerServiceMsg imCSMsg = getCSMsg(csMqttMsg, imageUrlList.get(i), i);

                    Message receiveNewMsg = new Message();
                    receiveNewMsg.what = 8193;
                    receiveNewMsg.obj = imCSMsg;
                    JmCSChatIM.getInstance(mContext).sendCSEventMsg(receiveNewMsg);
                    hasImageMsg = true;

                    mContext.sendBroadcast(new Intent("com.jm.android.social.customerservice.CS_NEW_MSG_ANIMATION"));

                    JmCSChatIM.getInstance(mContext).insertInnerStorageMsg(imCSMsg);
                }
            } else {
                CSLog.i(TAG, "imageUrlList is null or size <= 0");
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // finally runs after the catch, so partial success still produces one notification.
            if (hasImageMsg) {
                mNotificationContent = "[图片]";
                pushNotification();
            }
        }
    }

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        if (mIMCustomerServiceMsg != null) {
            // Clears the text the base copied from remark.
            mIMCustomerServiceMsg.content = "";
        }
    }

    /**
     * Builds a separate message for one image, copying ids and fields as the base does, with the
     * URL as content and the name and avatar from the cached agent; mIMCustomerServiceMsg is left
     * untouched.
     */
    private IMCustomerServiceMsg getCSMsg(CSMqttMsg csMqttMsg, String imageUrl, int index){
        IMCustomerServiceMsg imCSMsg = new IMCustomerServiceMsg();
        imCSMsg.type = csMqttMsg.type;
        imCSMsg.userId = csMqttMsg.receiverId;
        imCSMsg.senderId = csMqttMsg.senderId;
        imCSMsg.customerServiceId = csMqttMsg.senderId;
        imCSMsg.content = imageUrl;
        imCSMsg.sendStatus = 0;
        // Adding the index keeps the times distinct and in order: createTime 1000 with three URLs
        // gives 1000, 1001 and 1002.
        imCSMsg.msgTime = csMqttMsg.createTime + index;
        if (!TextUtils.isEmpty(csMqttMsg.dictionaryTag)) {
            imCSMsg.expendField = csMqttMsg.dictionaryTag;
        }

        CustomerServiceInfo csInfo = JmCSChatIM.getInstance(mContext).getCSInfo();

        if (csInfo != null) {
            imCSMsg.customerServiceName = csInfo.customerServiceName;
            imCSMsg.customerServiceAvatarUrl = csInfo.customerServiceAvatar;
        }
        return imCSMsg;
    }
}
