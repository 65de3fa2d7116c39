/*
 * When the error dialog from message 622 is dismissed, the activity's progress dialog is closed as
 * well.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.content.DialogInterface;

class ReBindMobile1DismissListener implements DialogInterface.OnDismissListener {
    final ReBindMobile1Handler owner;

    ReBindMobile1DismissListener(ReBindMobile1Handler handler) {
        this.owner = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.activity.dismissProgressDialog();
    }
}
