/*
 * Handles a click on the version update dialog's cancel action. It only dismisses the dialog
 * inside the NBSEventTraceEngine enter and exit calls, and it calls no listener.
 */
package com.jm.android.selrelor.social.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented

class VersionUpdateCancelListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    VersionUpdateCancelListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
