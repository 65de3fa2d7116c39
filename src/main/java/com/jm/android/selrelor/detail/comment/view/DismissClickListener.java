/*
 * Click handler for the popup's empty background area; it dismisses the popup between NBS trace
 * enter and exit calls so the click is recorded.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses the popup when the empty area is clicked.
 */
@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final CommentReplyPopup popup;

    DismissClickListener(CommentReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The popup's dismiss listener runs as part of this call.
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
