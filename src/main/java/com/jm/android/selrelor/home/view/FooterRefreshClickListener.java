/*
 * Handles a tap on the pull-down footer. When an XRefreshView listener was supplied, it passes
 * false to that listener's a and then calls the footer's b, in that order.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FooterRefreshClickListener implements View.OnClickListener {

    final PullDownViewFooter footer;
    final XRefreshView.c_2 listener;

    FooterRefreshClickListener(PullDownViewFooter footer, XRefreshView.c_2 listener) {
        this.footer = footer;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With a null listener the tap is only traced and the footer is left as it was.
        if (listener != null) {
            listener.a(false);
            footer.b();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
