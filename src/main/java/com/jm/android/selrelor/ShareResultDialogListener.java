/*
 * Closes the share activity when the success dialog's confirm button is pressed, skipping finish
 * if the activity is already finishing.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ShareResultDialogListener implements SelreLorDialog.OnClickListener {
    final ShareResultHandler handler;

    ShareResultDialogListener(ShareResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        if (!handler.activity.isFinishing()) {
            handler.activity.finish();
        }
    }
}
