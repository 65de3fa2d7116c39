/*
 * Passes a loaded message list to the activity's dealWithMsgList. It runs through
 * mJMCSEventHandler after the delay chosen by the load callback.
 */
package com.jm.android.selrelor.social.customerservice;

import java.util.List;

class CustomerServiceChatActivity$17$1 implements Runnable {
    final List msgList;
    final CustomerServiceChatActivity$17 outer;
    
    CustomerServiceChatActivity$17$1(final CustomerServiceChatActivity$17 outer, final List msgList) {
        this.outer = outer;
        this.msgList = msgList;
    }
    
    @Override
    public void run() {
        this.outer.activity.dealWithMsgList(this.msgList);
    }
}
