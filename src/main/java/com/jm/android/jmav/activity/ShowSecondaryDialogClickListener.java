/*
 * Click handler that shows ReleaseLiveActivity's coverPickDialog, the same dialog
 * ShowPrimaryDialogClickListener opens, with the click traced by NBSEventTraceEngine.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowSecondaryDialogClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ShowSecondaryDialogClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.coverPickDialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
