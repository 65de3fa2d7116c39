/*
 * Base class for customer-service message handlers and the pipeline that drives them.
 * onReceiveCSMsg filters an incoming CSMqttMsg, converts it to an IMCustomerServiceMsg and calls
 * the overridable handlerCSMSg. Subclasses use that step to fill in agent info, change text, set
 * the notification or clear mNeedInsertMsg. Afterwards it posts the notification, sends the
 * message to the chat as event 8193 and, unless insertion is off, broadcasts the animation and
 * stores it. The steps share state through the instance fields.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CustomerServiceInfo;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

import java.util.Locale;

public class CSMsgBaseHandler {
    protected static final String TAG = "CService.MsgBaseHandler";

    /**
     * The message being built: null until a message is accepted, then read and changed by
     * subclasses in handlerCSMSg.
     */
    protected IMCustomerServiceMsg mIMCustomerServiceMsg = null;
    protected Context mContext;
    /**
     * Subclasses set this false to skip the animation broadcast and storage.
     */
    protected boolean mNeedInsertMsg = true;
    /**
     * Defaults to the message text; when null or empty, pushNotification sends nothing.
     */
    protected String mNotificationContent;

    public void onReceiveCSMsg(CSMqttMsg csMqttMsg, Context context) {
        // Type 1050, and type 0 with an empty remark, are dropped: nothing is built, sent or
        // stored.
        if (csMqttMsg.type == 1050) {
            // messages of type 1050 are neither shown nor saved here
        } else if (csMqttMsg.type == 0 && TextUtils.isEmpty(csMqttMsg.remark)) {
            CSLog.e(TAG, "receive empty text msg, not show, not save");
        } else {
            CSLog.i(TAG, "receive new msg type: " + csMqttMsg.type);
            mIMCustomerServiceMsg = new IMCustomerServiceMsg();
            // Stored before handlerCSMSg because subclasses use mContext there.
            mContext = context;
            mIMCustomerServiceMsg.type = csMqttMsg.type;
            mIMCustomerServiceMsg.userId = csMqttMsg.receiverId;
            mIMCustomerServiceMsg.senderId = csMqttMsg.senderId;
            mIMCustomerServiceMsg.customerServiceId = csMqttMsg.senderId;
            mIMCustomerServiceMsg.content = csMqttMsg.remark;
            mIMCustomerServiceMsg.sendStatus = 0;
            mIMCustomerServiceMsg.msgTime = csMqttMsg.createTime;
            if (!TextUtils.isEmpty(csMqttMsg.dictionaryTag)) {
                mIMCustomerServiceMsg.expendField = csMqttMsg.dictionaryTag;
            }

            // Set before handlerCSMSg so a subclass can replace it.
            mNotificationContent = mIMCustomerServiceMsg.content;

            handlerCSMSg(csMqttMsg);

            // Runs after handlerCSMSg so the notification uses the final text.
            pushNotification();

            Message receiveNewMsg = new Message();
            receiveNewMsg.what = 8193;
            receiveNewMsg.obj = mIMCustomerServiceMsg;
            JmCSChatIM.getInstance(mContext).sendCSEventMsg(receiveNewMsg);

            // Type 610 is never stored, whatever the subclass set.
            if (mIMCustomerServiceMsg.type == 610) {
                mNeedInsertMsg = false;
            }
            if (mNeedInsertMsg) {
                mContext.sendBroadcast(new Intent("com.jm.android.social.customerservice.CS_NEW_MSG_ANIMATION"));

                JmCSChatIM.getInstance(mContext).insertMsg(mIMCustomerServiceMsg);
            }
        }
    }

    /**
     * Default step that copies the cached agent's name and avatar. It needs mIMCustomerServiceMsg
     * and mContext set by onReceiveCSMsg beforehand.
     */
    public void handlerCSMSg(CSMqttMsg msg) {
        CustomerServiceInfo csInfo = JmCSChatIM.getInstance(mContext).getCSInfo();

        if (csInfo != null) {
            mIMCustomerServiceMsg.customerServiceName = csInfo.customerServiceName;
            mIMCustomerServiceMsg.customerServiceAvatarUrl = csInfo.customerServiceAvatar;
        }
    }

    /**
     * Applies new agent info to the current message and caches it in JmCSChatIM, so later messages
     * pick it up in handlerCSMSg; null is ignored.
     */
    void addCSInfo(CustomerServiceInfo csInfo) {
        CSLog.i(TAG, "addCSInfo");
        if (csInfo != null) {
            CSLog.i(TAG, String.format(Locale.getDefault(), "csId:%s; csName:%s; csAvatar:%s", csInfo.customerServiceId, csInfo.customerServiceName, csInfo.customerServiceAvatar));
            mIMCustomerServiceMsg.customerServiceName = csInfo.customerServiceName;
            mIMCustomerServiceMsg.customerServiceAvatarUrl = csInfo.customerServiceAvatar;

            JmCSChatIM.getInstance(mContext).setCSInfo(csInfo);
        }
    }

    public void pushNotification() {
        if (!TextUtils.isEmpty(mNotificationContent)) {
            Intent notificationIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.PUSH_NOTIFICATION");
            notificationIntent.putExtra("extra_cs_notification_content", mNotificationContent);
            mContext.sendBroadcast(notificationIntent);
        }
    }
}
