/*
 * On click, asks the controller to toggle attention for the first and second objects. The
 * AttentionCallback it passes opens the IM chat for second when the new status is not "0", then
 * forwards the status to the optional listener.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReportSubmitClickListener implements View.OnClickListener {
    final SocialActionController host;
    final Object first;
    final Object second;
    /**
     * May be null; AttentionCallback checks it before forwarding.
     */
    final SocialActionController.BlogActionListener listener;

    ReportSubmitClickListener(SocialActionController socialActionController, Object first, Object second, SocialActionController.BlogActionListener attentionListener) {
        this.host = socialActionController;
        this.first = first;
        this.second = second;
        this.listener = attentionListener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.toggleAttention(this.first, this.second, new AttentionCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
