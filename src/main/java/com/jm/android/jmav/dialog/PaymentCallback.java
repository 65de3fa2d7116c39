package com.jm.android.jmav.dialog;

import com.jm.android.jmav.social.PayCallback;

/**
 * Forwards each payment result to the dialog's handler as the matching MSG_PAY_ code.
 * MSG_PAY_UNKNOWN (onPayFinish) has no case there.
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
    public void onPayFailure() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_FAILED);
    }

    @Override
    public void onPayFinish() {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_PAY_UNKNOWN);
    }
}
