/*
 * Callback for a first send of a text message: it reports the outcome to the adapter and logs it,
 * including the error code and text on failure.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$14 implements JmCSChatIM.IMSendMsgCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$14(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final int n, final String str, final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.e("CService.ChatActivity", "send text msg failed; errorCode: " + n + "; errorMsg: " + str);
        this.activity.mCSChatAdapter.sendMsgFailed(imCustomerServiceMsg);
    }
    
    @Override
    public void onSuccess(final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.i("CService.ChatActivity", "send text msg success");
        // Unlike the resend callbacks, success leaves the message where it is and only updates its
        // state through sendMsgSuccess, with no re-insertion or time change.
        this.activity.mCSChatAdapter.sendMsgSuccess(imCustomerServiceMsg);
    }
}
