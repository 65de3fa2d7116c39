/*
 * Handles the delete action of a ReplyDeletePopup by calling the popup's listener, if one is set,
 * and then dismissing the popup.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteClickListener implements View.OnClickListener {
    final ReplyDeletePopup popup;

    DeleteClickListener(ReplyDeletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (popup.listener != null) {
            popup.listener.onDelete();
        }
        // Dismiss comes after onDelete, so the callback runs while the popup is still showing, and
        // it runs even when listener is null.
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
