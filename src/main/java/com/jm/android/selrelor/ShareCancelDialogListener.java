/*
 * Cancel callback of the share-close confirmation dialog. It dismisses the group-buy share dialog.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.views.ShareCancelDialog;

class ShareCancelDialogListener implements ShareCancelDialog.OnCancelListener
{
    final GroupBuyShareCloseListener closeListener;

    ShareCancelDialogListener(GroupBuyShareCloseListener listener)
    {
        closeListener = listener;
    }

    @Override
    public void onCancel() {
        // The activity is reached through the close listener that created this object, so that
        // listener must still hold it.
        closeListener.activity.shareDialog.dismiss();
    }
}
