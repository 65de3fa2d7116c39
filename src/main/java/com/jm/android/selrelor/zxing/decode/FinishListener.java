/*
 * Every entry point, whether a dialog click, a dialog cancel or running it as a Runnable, ends in
 * run, which calls finish on the stored activity. Only clicks are also reported to the analytics
 * helper, and that happens after finish is requested.
 */
package com.jm.android.selrelor.zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listener that finishes the given activity when a dialog is clicked or cancelled.
 */
public final class FinishListener
        implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activityToFinish) {
        this.activity = activityToFinish;
    }

    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        // finish is requested before the click is tracked; the button index i is passed through
        // unchanged.
        run();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    public void run() {
        activity.finish();
    }

}
