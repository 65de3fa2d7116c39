/*
 * Handles the confirm click of the end-session dialog: it records a statistics event, then closes
 * the chat in one of two ways depending on whether a dialog id exists.
 */
package com.jm.android.selrelor.social.customerservice;

import android.text.TextUtils;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager;
import com.jm.android.selrelor.statistics.StatUtils;

class CustomerServiceChatActivity$10 implements SelreLorDialog.OnClickListener {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$10(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick() {
        StatUtils.trackWithValue(this.activity.mContext, "超级客服会话页", "结束会话按钮点击量");
        // When the dialog id is null or empty, no close request is sent; the screen just finishes
        // and the session manager closes its session. Otherwise a close request goes out and
        // closeSession(true) runs.
        if (TextUtils.isEmpty(this.activity.mCSChatIM.getDialogId())) {
            this.activity.finish();
            JmCSManager.getInstance(this.activity.mContext).closeSession();
        }
        else {
            this.activity.requestCloseDialog();
            this.activity.closeSession(true);
        }
    }
}
