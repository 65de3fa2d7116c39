/*
 * Closes the owning ReplyDeletePopup on click without ever calling its OnDeleteListener, between
 * NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelClickListener implements View.OnClickListener {

    final ReplyDeletePopup popup;

    CancelClickListener(ReplyDeletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissal also fires the popup's ReplyDeleteDismissListener.
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
