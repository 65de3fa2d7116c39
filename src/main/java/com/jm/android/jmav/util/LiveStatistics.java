/*
 * Sends live-room analytics: reportLiveEvent turns a room id and LivePipe statistics fields into a
 * query-style value string and passes it to StatUtils.sendTimedEvent2. Only "c_join_live" and
 * "click_pip_live" are handled; other event ids send nothing.
 */
package com.jm.android.jmav.util;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.protocol.pipe.LivePipe;

public class LiveStatistics {

    public static void reportLiveEvent(String eventID, String roomID, LivePipe.LiveStatisticsParam liveStatisticsParam) {
        // Without parameters or a room id nothing is reported.
        if (liveStatisticsParam == null || TextUtils.isEmpty(roomID)) {
            return;
        }
        switch (eventID) {
            case "c_join_live"://进入直播间
            {
                StringBuilder sb = new StringBuilder();
                // A join is dropped unless both the join source and mLiveStatistics are non-empty.
                if (TextUtils.isEmpty(liveStatisticsParam.mJoinFrom)
                        || TextUtils.isEmpty(liveStatisticsParam.mLiveStatistics)) {
                    return;
                }
                //我的直播间
                if (liveStatisticsParam.mJoinFrom.equals("user_center")) {
                    // The own-room path adds the peer member's user id and skips act_label,
                    // storeId and the log line.
                    StatUtils.sendTimedEvent2(eventID, "", System.currentTimeMillis(),
                            "join_from=" + liveStatisticsParam.mJoinFrom + "&room_id=" + roomID
                                    + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId(), "");
                    break;
                }
                sb.append("join_from=").append(liveStatisticsParam.mJoinFrom).append("&room_id=").append(roomID);
                // Empty values and the literal text "null" are left out: join from "home", room
                // "123", label "abc", store "null" give
                // "join_from=home&room_id=123&act_label=abc".
                if (!TextUtils.isEmpty(liveStatisticsParam.mActionLabel) && !TextUtils.equals("null", liveStatisticsParam.mActionLabel)) {
                    sb.append("&act_label=").append(liveStatisticsParam.mActionLabel);
                }
                if (!TextUtils.isEmpty(liveStatisticsParam.mStoreId) && !TextUtils.equals("null", liveStatisticsParam.mStoreId)) {
                    sb.append("&storeId=").append(liveStatisticsParam.mStoreId);
                }
                String values = sb.toString();
                StatUtils.sendTimedEvent2(eventID, "", System.currentTimeMillis(), values, "");
                Log.d("JavCore.JavStatistics", eventID + "[" + values + "]");
                break;
            }
            case "click_pip_live"://画中画直播间
            {
                StringBuilder sb = new StringBuilder();
                sb.append("room_id=").append(roomID);
                String pipEventID = "";
                // The action label wins over the store id and picks the event id; with neither,
                // pipEventID stays empty, nothing is sent and only the log line is written.
                if (!TextUtils.isEmpty(liveStatisticsParam.mActionLabel) && !TextUtils.equals("null", liveStatisticsParam.mActionLabel)) {
                    pipEventID = "c_event_click_pip_live";
                    sb.append("&act_label=").append(liveStatisticsParam.mActionLabel);
                } else if (!TextUtils.isEmpty(liveStatisticsParam.mStoreId) && !TextUtils.equals("null", liveStatisticsParam.mStoreId)) {
                    pipEventID = "c_event_click_store_pip_live";
                    sb.append("&storeId=").append(liveStatisticsParam.mStoreId);
                }
                String values = sb.toString();
                if (!TextUtils.isEmpty(pipEventID)) {
                    StatUtils.sendTimedEvent2(pipEventID, "", System.currentTimeMillis(), values, "");
                }
                Log.d("JavCore.JavStatistics", pipEventID + "[" + values + "]");
                break;
            }
        }
    }

}
