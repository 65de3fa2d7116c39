/*
 * Opens RewardRankActivity for the current room when clicked. The room comes from
 * RoomSession.pendingRoomState, turned into a string under extra "roomId", and the peer's user id
 * goes under extra "identifier".
 */
package com.jm.android.jmav.activity;

import android.content.Intent;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AvRewardRankClickListener implements View.OnClickListener {
    final AvActivity activity;


    AvRewardRankClickListener(AvActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(activity, RewardRankActivity.class);
        // String.valueOf always yields a string here, so the extra is a string and not the raw
        // state value.
        intent.putExtra("roomId", String.valueOf(RoomSession.pendingRoomState));
        intent.putExtra("identifier", VideoMemberRegistry.peerMemberInfo.getUserId());
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
