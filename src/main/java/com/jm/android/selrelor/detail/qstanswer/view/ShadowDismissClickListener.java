/*
 * Dismisses the ReplyDeletePopup when its top shadow view is tapped, closing it without calling
 * the delete listener.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShadowDismissClickListener implements View.OnClickListener {
    final ReplyDeletePopup popup;

    ShadowDismissClickListener(ReplyDeletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
