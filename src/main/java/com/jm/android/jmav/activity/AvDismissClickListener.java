/*
 * Handles a click inside a CustomDialog by dismissing that dialog and then stopping the live
 * session through activity.stopLive(0, true).
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AvDismissClickListener implements View.OnClickListener {
    final AvActivity activity;
    final CustomDialog dialog;


    AvDismissClickListener(AvActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the handler body, so each exit matches the enter
        // above it.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        activity.stopLive(0, true);
        NBSEventTraceEngine.onClickEventExit();
    }

}
