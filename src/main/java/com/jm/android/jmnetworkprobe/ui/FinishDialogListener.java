/*
 * Closes the activity when the user confirms the dialog. Cancelling does nothing.
 */
package com.jm.android.jmnetworkprobe.ui;

import com.jm.android.jmnetworkprobe.util.JMProbeCustomDialog;

class FinishDialogListener implements JMProbeCustomDialog.OnDialogListener {
    final JMProbeActivity activity;

    FinishDialogListener(JMProbeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        activity.finish();
    }
}
