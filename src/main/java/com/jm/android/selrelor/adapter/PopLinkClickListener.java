/*
 * Forwards one fixed URL to its PopListAdapter's listener on click, reading the listener at click
 * time so one set after binding still receives it; with none set the click only records trace
 * events.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopLinkClickListener implements View.OnClickListener {

    final PopListAdapter pop;
    final String url;

    PopLinkClickListener(PopListAdapter pop, String url) {
        this.pop = pop;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (this.pop.listener != null) {
            this.pop.listener.onPopUrlClick(this.url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
