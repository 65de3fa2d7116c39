/*
 * Forwards a click to RoomTopPanel.toggleFollow, wrapping the call in the instrumentation engine's
 * click-enter and click-exit hooks so each traced click is complete.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final RoomTopPanel panel;

    FollowClickListener(RoomTopPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        panel.toggleFollow();
        NBSEventTraceEngine.onClickEventExit();
    }
}
