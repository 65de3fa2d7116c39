/*
 * Confirming the dialog first stops the running probe through the activity's probe manager, then
 * closes the activity. Cancelling does nothing.
 */
package com.jm.android.jmnetworkprobe.ui;

import com.jm.android.jmnetworkprobe.util.JMProbeCustomDialog;

class StopAndFinishDialogListener implements JMProbeCustomDialog.OnDialogListener {
    final JMProbeActivity activity;

    StopAndFinishDialogListener(JMProbeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSure() {
        activity.jmProbeManager.stop();
        activity.finish();
    }
}
