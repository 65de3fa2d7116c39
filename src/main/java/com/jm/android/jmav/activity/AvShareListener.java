/*
 * On confirmation, logs a timed click event and then routes the activity to the URL scheme held in
 * RoomSession.roomTitle.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

class AvShareListener implements JavActivity.Callback2 {
    final AvActivity activity;


    AvShareListener(AvActivity avActivity) {
        activity = avActivity;
    }


    @Override
    public void onConfirm() {
        // The event's query string packs activity_id from RoomSession.anchorName, room_id from
        // pendingRoomState and uid from the peer's user id. The timestamp is taken at the moment
        // of confirmation.
        StatUtils.sendTimedEvent2("c_event_click_activity", "c_page_live", System.currentTimeMillis(), "activity_id=" + RoomSession.anchorName + "&room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId(), "pageflag=live");
        UrlSchemeRouter.route(activity,RoomSession.roomTitle);
    }
}
