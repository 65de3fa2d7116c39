/*
 * Dialog click listener whose onClick does nothing, so the click has no effect beyond what the
 * dialog itself does.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class GuideDialogNoOpListener implements SelreLorDialog.OnClickListener {
    final GuidePageActivity activity;

    GuideDialogNoOpListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
    }
}
