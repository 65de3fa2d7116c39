/*
 * Click handler for the dialog's other button. It only dismisses the dialog and does not log in
 * again, between the monitoring agent's enter and exit calls and with a crash-tracker click
 * record.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

import com.jm.android.jmav.dialog.AvCustomDialog;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IMForceOfflineActivity$3 implements View.OnClickListener {
    final IMForceOfflineActivity activity;
    final AvCustomDialog dialog;

    IMForceOfflineActivity$3(IMForceOfflineActivity activity, AvCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AvCustomDialog dialog = this.dialog;
        CrashTracker.onClick(view);
        dialog.dismiss();
        // This call pairs with the enter call above; an exception thrown from dismiss would skip
        // it.
        NBSActionInstrumentation.onClickEventExit();
    }
}
