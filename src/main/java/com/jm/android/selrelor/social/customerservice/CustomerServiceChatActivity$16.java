/*
 * Callback whose logs are tagged sendMsg(): it logs the outcome, with code and text on failure,
 * and reports it to the adapter through sendMsgFailed or sendMsgSuccess, without a toast or
 * re-insertion.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

class CustomerServiceChatActivity$16 implements JmCSChatIM.IMSendMsgCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$16(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final int n, final String str, final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.e("CService.ChatActivity", "sendMsg()...onFailed; errorCode: " + n + "; errorMsg: " + str);
        // Both outcomes call the adapter directly on the calling thread.
        this.activity.mCSChatAdapter.sendMsgFailed(imCustomerServiceMsg);
    }
    
    @Override
    public void onSuccess(final IMCustomerServiceMsg imCustomerServiceMsg) {
        CSLog.i("CService.ChatActivity", "sendMsg()...onSuccess");
        this.activity.mCSChatAdapter.sendMsgSuccess(imCustomerServiceMsg);
    }
}
