/*
 * A runnable that shows a CustomDialog later, unless the activity is finishing by the time it
 * runs.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.dialog.CustomDialog;

class AvShowDialogRunnable implements Runnable {
    final AvActivity activity;
    final CustomDialog dialog;


    AvShowDialogRunnable(AvActivity avActivity, CustomDialog customDialog) {
        activity = avActivity;
        dialog = customDialog;
    }


    @Override
    public void run() {
        // A posted runnable can run after finish() has been called, and this check stops the
        // dialog from being shown then.
        if (!activity.isFinishing())
            dialog.show();
    }

}
