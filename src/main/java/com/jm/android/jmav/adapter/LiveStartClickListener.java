/*
 * Launches the live room behind a tapped list item. It reports the join for the item's room
 * through the adapter, fills start parameters from the item's room id, host uid, IM group id,
 * cover and SDK type, and starts the live through the entrance with the adapter's context.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveStartClickListener implements View.OnClickListener {
    final LiveNotHotAdapter adapter;
    final LiveNotHotRsp.LiveMoreItemEntity item;

    LiveStartClickListener(LiveNotHotAdapter adapter, LiveNotHotRsp.LiveMoreItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reporting comes first, so the join is logged before the live screen is requested.
        adapter.reportJoinLive(item.roomId);
        LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
        liveStartParam.mRoomId = item.roomId;
        liveStartParam.mHostUid = item.uid;
        liveStartParam.mImGroupId = item.imId;
        liveStartParam.mCover = item.roomCover;
        liveStartParam.setSdkType(item.sdkType);
        LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
        // The join source is fixed here and does not depend on the item.
        liveStatisticsParam.mJoinFrom = "channel_normal_live";
        LiveEntrance.newInstance().startLive(adapter.context, liveStartParam, liveStatisticsParam, null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
