/*
 * Dismiss listener that finishes the controller's AuthenticationActivity when the dialog it is
 * attached to is dismissed.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.content.DialogInterface;

class ActivityFinishListener implements DialogInterface.OnDismissListener {

    final AuthController controller;

    ActivityFinishListener(AuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        controller.activity.finish();
    }

}
