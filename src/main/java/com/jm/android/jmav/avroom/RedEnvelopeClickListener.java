/*
 * Handles clicks on red envelope list rows. When the clicked view's tag is a
 * RedEnvelopeListEntity, it opens the host panel's report dialog for that entity's user_id; any
 * other tag, or no tag, does nothing.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RedEnvelopeClickListener implements View.OnClickListener {
    final RoomTopPanel host;

    RedEnvelopeClickListener(RoomTopPanel panel) {
        host = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The trace exit call runs on both the early return and the fall-through path, matching
        // the single enter call.
        if (null != v.getTag() && v.getTag() instanceof IMRedEnvelopeMsg.RedEnvelopeListEntity) {
            IMRedEnvelopeMsg.RedEnvelopeListEntity entity = (IMRedEnvelopeMsg.RedEnvelopeListEntity) v.getTag();
            host.showReportDialog(entity.user_id);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
