/*
 * Click handler for the popup's delete button: it calls onDelete on the popup's action listener if
 * one is set, inside the NBS trace enter and exit pair, and does not dismiss the popup itself.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards the delete action to the popup's listener.
 */
@NBSInstrumented
class DeleteClickListener implements View.OnClickListener {
    final CommentReplyPopup popup;

    DeleteClickListener(CommentReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (popup.actionListener != null) {
            popup.actionListener.onDelete();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
