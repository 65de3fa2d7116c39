/*
 * Cancel listener bound to a SelrelorDialog; its onCancel does nothing, so cancelling runs no
 * callback.
 */
package com.jm.android.selrelor.views;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final SelrelorDialog dialog;

    DialogCancelListener(SelrelorDialog selrelorDialog) {
        this.dialog = selrelorDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
