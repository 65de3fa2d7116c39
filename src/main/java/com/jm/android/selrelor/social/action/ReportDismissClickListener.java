/*
 * Handles the button in a NetWeakDialog created for BlacklistCheckCallback. It closes the dialog
 * and then passes the reason to chatManager.pushAddToBlacklist, which it reaches through the
 * owner's own owner.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;

import com.jm.android.jmav.dialog.NetWeakDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReportDismissClickListener implements View.OnClickListener {
    final BlacklistCheckCallback owner;
    final NetWeakDialog dialog;
    final String reason;

    ReportDismissClickListener(BlacklistCheckCallback blacklistCheckCallback, NetWeakDialog netWeakDialog, String reason) {
        this.owner = blacklistCheckCallback;
        this.dialog = netWeakDialog;
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The dialog closes before the blacklist push is made.
        this.dialog.dismiss();
        this.owner.owner.chatManager.pushAddToBlacklist(this.reason);
        NBSEventTraceEngine.onClickEventExit();
    }
}
