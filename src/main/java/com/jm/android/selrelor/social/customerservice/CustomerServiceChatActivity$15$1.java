/*
 * Shows the error text of a failed image send as a short toast, run through runOnUiThread from the
 * image send callback.
 */
package com.jm.android.selrelor.social.customerservice;

import android.widget.Toast;

class CustomerServiceChatActivity$15$1 implements Runnable {
    final String errorMsg;
    final CustomerServiceChatActivity$15 outer;
    
    CustomerServiceChatActivity$15$1(final CustomerServiceChatActivity$15 outer, final String errorMsg) {
        this.outer = outer;
        this.errorMsg = errorMsg;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.outer.activity.mContext, this.errorMsg, 0).show();
    }
}
