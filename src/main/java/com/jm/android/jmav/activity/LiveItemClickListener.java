/*
 * Opens the live room chosen from LiveListActivity's list. A click must pass a repeat-click guard
 * and a bounds check before anything happens. The chosen item is then stored in
 * activity.selectedLive and join statistics are recorded. Its room id, host uid, IM group, cover
 * and SDK type are copied into start parameters handed to LiveEntrance. Every return path calls
 * onItemClickExit to balance the onItemClickEnter trace call.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.stats.agent.PageStatsAgent;

@NBSInstrumented
class LiveItemClickListener implements AdapterView.OnItemClickListener {

    final LiveListActivity activity;

    LiveItemClickListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A repeated click only shows a toast and opens nothing.
        if (activity.isRepeatClick()) {
            activity.showToast(activity, "亲，不要猛戳哦~");
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // With 5 items, positions 0 to 4 pass; position 5 or -1 returns without opening anything,
        // since liveList.get would otherwise throw.
        if (position >= activity.liveList.size() || position < 0) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // selectedLive is kept on the activity, so it still refers to the last opened room after
        // this method returns.
        activity.selectedLive = (SocialIndexLiveRsp.LiveInfo) activity.liveList.get(position);
        // Statistics for entering a live room, tagged with where the join came from
        String cueid = "join_from=home_material_more&room_id=" + activity.selectedLive.room_id;
        StatUtils.sendTimedEvent2("c_join_live", "", System.currentTimeMillis(), cueid, "");
        PageStatsAgent.recordEvent(activity, "cm_click_praise_live_viewer");

        LivePipe.LiveStartParam startParam = new LivePipe.LiveStartParam();
        startParam.mRoomId = activity.selectedLive.room_id;
        startParam.mHostUid = activity.selectedLive.uid;
        startParam.mImGroupId = activity.selectedLive.im_id;
        startParam.mCover = activity.selectedLive.room_cover;
        startParam.setSdkType(activity.selectedLive.sdkType);

        LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();
        // This join source matches the join_from value in the statistics cue id above.
        statisticsParam.mJoinFrom = "home_material_more";

        LiveEntrance.newInstance().startLive(activity,
                startParam, statisticsParam, null);

        SelrelorLogManager.getInstance().debug("LiveListActivity", "you click item " + position + "roomid " + activity.selectedLive.room_id);

        NBSEventTraceEngine.onItemClickExit();
    }

}
