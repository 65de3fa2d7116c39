/*
 * Callback for resending an image message. On failure it marks the message failed in the adapter
 * and shows the error as a toast on the UI thread. On success it hands the message to a UI-thread
 * task that re-adds it at the end with a new time.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$12 implements JmCSChatIM.IMSendMsgCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$12(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final int n, final String str, final IMCustomerServiceMsg csFailureMsg) {
        CSLog.e("CService.ChatActivity", "resend img msg failed: errorMsg: " + str + "; errorCode: " + n);
        // The adapter is marked failed on the calling thread, before the toast is queued; only the
        // toast goes through runOnUiThread.
        this.activity.mCSChatAdapter.sendMsgFailed(csFailureMsg);
        this.activity.runOnUiThread(new CustomerServiceChatActivity$12$2(this, str));
    }
    
    @Override
    public void onSuccess(final IMCustomerServiceMsg csSuccessMsg) {
        CSLog.i("CService.ChatActivity", "resend img msg success");
        this.activity.runOnUiThread(new CustomerServiceChatActivity$12$1(this, csSuccessMsg));
    }
}
