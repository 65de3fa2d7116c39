/*
 * After a failed message load, this task hides the loading indicator, sets mLoadingMsgStatus to 1
 * and clears mFirstLoadLocalMsg, so later successful loads use the one-second delay.
 */
package com.jm.android.selrelor.social.customerservice;

class CustomerServiceChatActivity$17$2 implements Runnable {
    final CustomerServiceChatActivity$17 outer;
    
    CustomerServiceChatActivity$17$2(final CustomerServiceChatActivity$17 outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        this.outer.activity.mCSChatAdapter.setMsgLoadingStatus(false);
        this.outer.activity.mLoadingMsgStatus = 1;
        this.outer.activity.mFirstLoadLocalMsg = false;
    }
}
