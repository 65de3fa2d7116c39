/*
 * Closes the panel's member dialog if it exists, then reports the current peer user through the
 * member helper. The room value passed is the same pendingRoomState that other handlers send as
 * room_id.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissReportClickListener implements View.OnClickListener {
    final RoomTopPanel owner;

    DismissReportClickListener(RoomTopPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.owner.memberDialog != null) {
            this.owner.memberDialog.dismiss();
        }
        // The report is sent even when no dialog existed, and it reads the shared peer info at
        // click time.
        this.owner.memberHelper.reportLiveUser(String.valueOf(RoomSession.pendingRoomState), VideoMemberRegistry.peerMemberInfo.getUserId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
