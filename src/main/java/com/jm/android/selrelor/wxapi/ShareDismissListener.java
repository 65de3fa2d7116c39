/*
 * Closes WXEntryActivity whenever the share dialog is dismissed, for any reason, without setting a
 * result code.
 */
package com.jm.android.selrelor.wxapi;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final WXEntryActivity activity;

    ShareDismissListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
