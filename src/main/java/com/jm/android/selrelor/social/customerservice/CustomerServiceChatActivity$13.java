/*
 * Callback for resending a message. A failure only marks the message failed in the adapter and
 * logs the code and text, with no toast. A success hands the message to a UI-thread task that
 * re-adds it at the end with a fresh time.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$13 implements JmCSChatIM.IMSendMsgCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$13(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final int n, final String str, final IMCustomerServiceMsg imCustomerServiceMsg) {
        // The adapter is updated on whatever thread calls back; only the success path switches to
        // the UI thread.
        this.activity.mCSChatAdapter.sendMsgFailed(imCustomerServiceMsg);
        CSLog.e("CService.ChatActivity", "resend msg failed; errorMsg: " + str + "; errorCode: " + n);
    }
    
    @Override
    public void onSuccess(final IMCustomerServiceMsg csSuccessMsg) {
        CSLog.i("CService.ChatActivity", "resend msg success");
        this.activity.runOnUiThread(new CustomerServiceChatActivity$13$1(this, csSuccessMsg));
    }
}
