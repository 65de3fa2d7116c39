/*
 * Click listener that dismisses a dialog, stops the live session on the target activity with
 * arguments 2 and true, and then notifies an optional callback. All steps run inside the
 * event-trace enter and exit hooks.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StayLiveClickListener implements View.OnClickListener {
    final JavActivity activity;
    final CustomDialog dialog;
    final JavActivity targetActivity;
    final JavActivity.Callback2 callback;

    StayLiveClickListener(JavActivity activity, CustomDialog dialog, JavActivity targetActivity, JavActivity.Callback2 callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.targetActivity = targetActivity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // stopLive is called on targetActivity, not on the activity field. The two are passed to
        // the constructor separately.
        targetActivity.stopLive(2, true);
        // The callback may be null. The live session is stopped either way, and only the
        // notification is skipped.
        if (callback != null) {
            callback.onConfirm();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
