/*
 * Finishes the controller's activity however the dialog closes; showResultDialog attaches it only
 * when isFinsh is true.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnDismissListener {

    final BankCardController controller;

    DismissFinishListener(BankCardController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.activity.finish();
    }
}
