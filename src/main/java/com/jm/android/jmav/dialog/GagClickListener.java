/*
 * Handles the gag button of the member dialog by closing that dialog and opening a confirmation
 * dialog whose prompt depends on whether the user is already muted.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GagClickListener implements View.OnClickListener {

    final MemberInfoDialog dialog;

    GagClickListener(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.dialog.dismiss();
        final NetWeakDialog confirmDialog = new NetWeakDialog(this.dialog.context5);
        // The prompt reads muted at tap time. GagConfirmListener reads it again on press, so the
        // action can differ if a callback changed it in between.
        confirmDialog.setContentText(this.dialog.muted ? "确认将此人取消禁言?" : "确认将此人在直播间禁言?").setPositiveButton(null, new GagConfirmListener(this, confirmDialog)).setNegativeButton(null, null);
        confirmDialog.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
