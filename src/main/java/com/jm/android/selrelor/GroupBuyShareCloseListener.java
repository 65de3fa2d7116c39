/*
 * Decides what closing the group-buy share dialog does. When the status data carries share info
 * for the dialog, a confirmation dialog is shown whose cancel path (ShareCancelDialogListener)
 * dismisses the share dialog. Otherwise the share dialog is dismissed at once.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.views.ShareCancelDialog;
import com.selrelor.share.Share;

class GroupBuyShareCloseListener implements Share.ShareCloseListener {

    final GroupBuyActivity activity;

    GroupBuyShareCloseListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onCloseClick() {
        if (activity.statusHandler != null && activity.statusHandler.dialogShareInfo != null) {
            ShareCancelDialog mCancelDialog = new ShareCancelDialog(activity);
            mCancelDialog.show();
            // The listener gets this object, not the activity, and reaches the share dialog
            // through its activity field.
            mCancelDialog.setCancelListener(new ShareCancelDialogListener(this));
            mCancelDialog.bindInfo(activity.statusHandler.dialogShareInfo);
        } else {
            activity.shareDialog.dismiss();
        }
    }
}
