package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.PayCallback;

/**
 * Forwards each payment result to the dialog's handler as the matching MSG_PAY_ code.
 * MSG_PAY_UNKNOWN has no case there.
 */
class PaymentCallback implements PayCallback {
    final GratuityDialog dialog;
    PaymentCallback(GratuityDialog gratuityDialog){
        this.dialog = gratuityDialog;
    }
    @Override
    public void onPaySuccess() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_OK);
    }

    @Override
    public void onPayCancel() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_CANCEL);
    }

    @Override
    public void onPayFailed() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_FAILED);
    }

    @Override
    public void onPayUnknown() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_UNKNOWN);
    }
}
