/*
 * Row click handler for a forward entry. It passes the entry's show_id to
 * ForwardHolder.openDetail, which ignores an empty id, and the call is wrapped in
 * NBSEventTraceEngine enter and exit calls for click tracing.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialForward;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForwardItemClickListener implements View.OnClickListener {
    final ForwardHolder host;

    final SocialForward forward;

    ForwardItemClickListener( ForwardHolder forwardHolder, SocialForward socialForward) {
        super();
        host = forwardHolder;
        forward = socialForward;
    }

    public void onClick( View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.openDetail(forward.show_id);
        NBSEventTraceEngine.onClickEventExit();
    }

}
