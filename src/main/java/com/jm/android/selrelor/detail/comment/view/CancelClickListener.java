/*
 * Click handler that closes a CommentReplyPopup; the click sits between the NBS event trace enter
 * and exit calls so the tracing engine records it.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the popup when cancel is clicked.
 */
@NBSInstrumented
class CancelClickListener implements View.OnClickListener {
    final CommentReplyPopup popup;

    CancelClickListener(CommentReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissing also runs the popup's dismiss listener.
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
