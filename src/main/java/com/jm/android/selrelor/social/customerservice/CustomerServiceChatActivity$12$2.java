/*
 * Shows the error text of a failed image resend as a short toast, run through runOnUiThread so the
 * toast is made on the UI thread.
 */
package com.jm.android.selrelor.social.customerservice;

import android.widget.Toast;

class CustomerServiceChatActivity$12$2 implements Runnable {
    final String errorMsg;
    final CustomerServiceChatActivity$12 outer;
    
    CustomerServiceChatActivity$12$2(final CustomerServiceChatActivity$12 outer, final String errorMsg) {
        this.outer = outer;
        this.errorMsg = errorMsg;
    }
    
    @Override
    public void run() {
        Toast.makeText(this.outer.activity.mContext, this.errorMsg, 0).show();
    }
}
