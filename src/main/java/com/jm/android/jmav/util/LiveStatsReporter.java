/*
 * Sends analytics events for live-room clicks through Statistics.sendEagleEyeEvent. c_join_live
 * reports how the user entered a room, and click_pip_live picks a more specific picture-in-picture
 * event id. Each branch builds a query-style attribute string from the room id and optional
 * parameter fields, and sends empty confirmation and duration values.
 */
package com.jm.android.jmav.util;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.selrelor.statistics.Statistics;
import com.selrelor.protocol.pipe.LivePipe;

public class LiveStatsReporter {

    public static void reportLiveClick(String eveid, String roomId, LivePipe.LiveStatisticsParam mStatisticsParam) {
        // Nothing is sent without parameters and a room id. A null eveid makes the String switch
        // throw NullPointerException, and any other id is ignored.
        if (mStatisticsParam == null || TextUtils.isEmpty(roomId))
            return;
        switch (eveid) {
            case "c_join_live":
                // mLiveStatistics is only checked for presence; its value is never sent.
                if (TextUtils.isEmpty(mStatisticsParam.mJoinFrom) || TextUtils.isEmpty(mStatisticsParam.mLiveStatistics))
                    return;

                if (mStatisticsParam.mJoinFrom.equals("user_center")) {
                    String event_affirm = "";
                    //Unpredictable duration
                    String duration = "";

                    // User-center entries carry the peer member's user id instead of label and
                    // store id, and are not logged.
                    String ea = "join_from=" + mStatisticsParam.mJoinFrom + "&room_id=" + roomId + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId();
                    Statistics.sendEagleEyeEvent(eveid, event_affirm, System.currentTimeMillis(), ea, duration);
                } else {
                    String ea = "join_from=" + mStatisticsParam.mJoinFrom + "&room_id=" + roomId;
                    // The literal "null" counts as absent. For example, join from "home" in room
                    // "42" with label "L" gives "join_from=home&room_id=42&act_label=L".
                    if (!TextUtils.isEmpty(mStatisticsParam.mActionLabel) && !TextUtils.equals("null", mStatisticsParam.mActionLabel)) {
                        ea = ea + "&act_label=" + mStatisticsParam.mActionLabel;
                    }
                    if (!TextUtils.isEmpty(mStatisticsParam.mStoreId) && !TextUtils.equals("null", mStatisticsParam.mStoreId)) {
                        ea = ea + "&storeId=" + mStatisticsParam.mStoreId;
                    }
                    String event_affirm = "";
                    //Unpredictable duration
                    String duration = "";

                    Statistics.sendEagleEyeEvent(eveid, event_affirm, System.currentTimeMillis(), ea, duration);

                    Log.d("JavCore.JavStatistics", eveid + "[" + ea + "]");
                }
                break;
            case "click_pip_live":
                String pip_ea = "room_id=" + roomId;
                String pip_eveid = "";
                // The action label wins, so only one of act_label or storeId is added, and that
                // choice sets the event id.
                if (!TextUtils.isEmpty(mStatisticsParam.mActionLabel) && !TextUtils.equals("null", mStatisticsParam.mActionLabel)) {
                    pip_ea = pip_ea + "&act_label=" + mStatisticsParam.mActionLabel;
                    pip_eveid = "c_event_click_pip_live";
                } else if (!TextUtils.isEmpty(mStatisticsParam.mStoreId) && !TextUtils.equals("null", mStatisticsParam.mStoreId)) {
                    pip_ea = pip_ea + "&storeId=" + mStatisticsParam.mStoreId;
                    pip_eveid = "c_event_click_store_pip_live";
                }
                String pip_event_affirm = "";
                //Unpredictable duration
                String pip_duration = "";
                // With neither field present nothing is sent, but the log below still prints an
                // empty id.
                if (!TextUtils.isEmpty(pip_eveid)) {
                    Statistics.sendEagleEyeEvent(pip_eveid, pip_event_affirm, System.currentTimeMillis(), pip_ea, pip_duration);
                }

                Log.d("JavCore.JavStatistics", pip_eveid + "[" + pip_ea + "]");
                break;
        }
    }
}
