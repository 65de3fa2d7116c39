/*
 * Dialog button callback that closes MagicSpecialPriductActivity by calling finish on it when the
 * button is clicked.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class DialogCloseListener implements SelreLorDialog.OnClickListener {
    final MagicSpecialPriductActivity activity;

    DialogCloseListener(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
