/*
 * A UI-thread task that runs after an image message is resent successfully; it moves that message
 * to the end of the conversation with a fresh time.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.selrelor.social.customerservice.bean.IMCustomerServiceMsg;
import com.jm.android.selrelor.social.customerservice.utils.MessageCenter;

class CustomerServiceChatActivity$12$1 implements Runnable {
    final IMCustomerServiceMsg csSuccessMsg;
    final CustomerServiceChatActivity$12 outer;
    
    CustomerServiceChatActivity$12$1(final CustomerServiceChatActivity$12 outer, final IMCustomerServiceMsg csSuccessMsg) {
        this.outer = outer;
        this.csSuccessMsg = csSuccessMsg;
    }
    
    @Override
    public void run() {
        // The message is removed from both the store and the adapter before its time changes. It
        // is then inserted into both with the time from MessageCenter.getMessageTime(), and the
        // list is scrolled to the bottom.
        this.outer.activity.mCSChatIM.deleteMsg(this.csSuccessMsg);
        this.outer.activity.mCSChatAdapter.deleteData(this.csSuccessMsg);
        this.csSuccessMsg.msgTime = MessageCenter.getMessageTime();
        this.outer.activity.mCSChatIM.insertMsg(this.csSuccessMsg);
        this.outer.activity.mCSChatAdapter.addData(this.csSuccessMsg);
        this.outer.activity.scrollMsgToBottom();
    }
}
