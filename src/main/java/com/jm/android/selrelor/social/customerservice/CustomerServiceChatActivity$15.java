/*
 * Callback for a first send of an image message. On failure it queues a toast with the error text
 * on the UI thread and marks the message failed in the adapter. On success it only marks the
 * message sent.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$15 implements JmCSChatIM.IMSendMsgCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$15(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final int n, final String str, final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.e("CService.ChatActivity", "send image msg failed; errorCode: " + n + "; errorMsg: " + str);
        // Only the toast goes through runOnUiThread; sendMsgFailed below runs on the callback's
        // own thread.
        this.activity.runOnUiThread(new CustomerServiceChatActivity$15$1(this, str));
        this.activity.mCSChatAdapter.sendMsgFailed(imCustomerServiceMsg);
    }
    
    @Override
    public void onSuccess(final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.i("CService.ChatActivity", "send image msg success");
        this.activity.mCSChatAdapter.sendMsgSuccess(imCustomerServiceMsg);
    }
}
