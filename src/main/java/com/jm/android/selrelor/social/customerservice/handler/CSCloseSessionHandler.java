/*
 * Handles the message that ends a session. After the base fills in agent info, it sets a default
 * text and marks the message as not to be stored. It then sets the global flag
 * JmCSManager.sCSPushSessionClosed. If the app is in the foreground it opens CSDialogActivity;
 * otherwise it sends a broadcast action for other code to react to.
 */
package com.jm.android.selrelor.social.customerservice.handler;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.activity.CSDialogActivity;
import com.jm.android.selrelor.social.customerservice.bean.mqttMsg.CSMqttMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;

public class CSCloseSessionHandler extends CSMsgBaseHandler {

    @Override
    public void handlerCSMSg(CSMqttMsg msg) {
        super.handlerCSMSg(msg);
        if (TextUtils.isEmpty(mIMCustomerServiceMsg.content)) {
            mIMCustomerServiceMsg.content = "会话已关闭";
        }

        // The base onReceiveCSMsg checks this flag after this method returns. The closing message
        // is still sent to the chat, but gets no animation broadcast and is not inserted.
        mNeedInsertMsg = false;
        CSLog.i(TAG, "receive session closed msg");
        mNotificationContent = "[会话已结束]";

        JmCSManager.sCSPushSessionClosed = true;

        if (SelreLorApplication.isAppForeground()) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, hence
            // the flag on the next line.
            Intent intent = new Intent(mContext.getApplicationContext(), CSDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("EXTRA_DIALOG_TITLE", mContext.getString(R.string.cs_session_invalid));
            // The extras set up the dialog: a title, click action code 2, no left button and an OK
            // right button.
            intent.putExtra("EXTRA_CLICK_EVENT", 2);
            intent.putExtra("EXTRA_SHOW_BTN_LEFT", false);
            intent.putExtra("EXTRA_RIGHT_TITLE", mContext.getString(R.string.cs_ok));
            mContext.getApplicationContext().startActivity(intent);
        } else {
            Intent showSessionClosedIntent = new Intent("com.jm.android.selrelor.action.CUSTOMER_SERVICE.SHOW_SESSION_CLOSED");
            mContext.sendBroadcast(showSessionClosedIntent);
        }
    }
}
