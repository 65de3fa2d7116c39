/*
 * Click handler that shows ReleaseLiveActivity's coverPickDialog, wrapped in NBSEventTraceEngine
 * enter and exit; ShowSecondaryDialogClickListener shows the same dialog.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowPrimaryDialogClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ShowPrimaryDialogClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.coverPickDialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
