/*
 * Receives the result of loading a message list and passes it to the activity through
 * mJMCSEventHandler. A failure posts a task that resets the loading state. A success posts the
 * list to dealWithMsgList.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;

import java.util.List;

class CustomerServiceChatActivity$17 implements JmCSChatIM.IMCallBack<List<IMCustomerServiceMsg>> {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$17(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailed(final String str, final List<IMCustomerServiceMsg> list) {
        CSLog.e("CService.ChatActivity", "load msg failed; errorMsg: " + str);
        this.activity.mJMCSEventHandler.post(new CustomerServiceChatActivity$17$2(this));
    }
    
    @Override
    public void onSuccess(final List<IMCustomerServiceMsg> list) {
        CSLog.i("CService.ChatActivity", "load msg success");
        // The first local load is handled at once (delay 0). While mFirstLoadLocalMsg is false,
        // the list waits 1000 ms, so a later page appears one second after success.
        long delayMillis = this.activity.mFirstLoadLocalMsg ? 0 : 1000;
        this.activity.mJMCSEventHandler.postDelayed(new CustomerServiceChatActivity$17$1(this, list), delayMillis);
    }
}
