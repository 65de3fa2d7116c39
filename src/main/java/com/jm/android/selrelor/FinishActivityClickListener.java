/*
 * Dialog click listener that finishes the given activity when the dialog button is clicked.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class FinishActivityClickListener implements SelreLorDialog.OnClickListener {

    final SelreLorBaseActivity activity;
    FinishActivityClickListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
