/*
 * Click listener for a button in the force-offline dialog. It only dismisses the dialog, wrapped
 * in the trace engine's enter and exit calls.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForceOfflineDismissClickListener implements View.OnClickListener {

    final IMForceOfflineActivity activity;
    final CustomDialog dialog;

    ForceOfflineDismissClickListener(IMForceOfflineActivity forceOfflineActivity, CustomDialog theDialog) {
        activity = forceOfflineActivity;
        dialog = theDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The activity is not finished here. Any dismiss listener set on the dialog, such as
        // ForceOfflineDismissListener, runs as a result of this call.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
