/*
 * Process-wide static state for the current live room: SDK start parameters, room and stream ids,
 * the room lifecycle state (0 prepared to 4 destroyed), the video-call state, network type and
 * start time. startParam is null until initConfig runs, and initConfig copies the local member's
 * live client id in as identifier. Only setRoomState is synchronized; the other fields are plain
 * statics read and written without locking.
 */
package com.jm.android.jmav.core;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.jm.android.jmav.live.LiveConstants;
import com.selrelor.protocol.pipe.LivePipe;
import com.tencent.av.sdk.AVContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Jav room信息，如房间号，房间状态等。
 */
public class RoomSession {
    public static AVContext.StartParam startParam;
    public static String roomId;
    public static String roomKey;
    public static boolean ready;
    public static String streamId;
    public static String groupId;
    public static String ownerId;
    public static String chatRoomId;
    public static int qualityLevel;

    public static String callbackTag = "";
    public static int pendingRoomState = -1;
    public static boolean autoSubscribe = true;
    public static List<String> pendingUsers = new ArrayList<>();

    private static LongSparseArray<String> roomStateNames = new LongSparseArray<String>();

    public static LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();
    public static RoomLevel roomLevel = RoomLevel.NORMAL;
    public static String appVersion = "";
    public static String roomTitle = "";
    public static String anchorName = "";

    static {
        roomStateNames.put(0, "ROOM_STATE_PREPARED");
        roomStateNames.put(1, "ROOM_STATE_CREATING");
        roomStateNames.put(2, "ROOM_STATE_ENTERED");
        roomStateNames.put(3, "ROOM_STATE_PREDESTROY");
        roomStateNames.put(4, "ROOM_STATE_DESTROYED");
    }

    /**
     * Starts at 4, destroyed, until setRoomState moves it; RoomRecoveryTask and getElapsedTime
     * compare against these numeric states.
     */
    static int roomState = 4;

    public static LiveShareInfo shareInfo = new LiveShareInfo();

    private static VcState vcState = VcState.STOPPED;
    private static String netType = "tx";
    private static long startTime = 0;

    public static void initConfig() {
        startParam = new AVContext.StartParam();
        startParam.sdkAppId = LiveConstants.sdkVersion;
        startParam.accountType = "YOUR_ACCOUNT_TYPE";
        startParam.appIdAt3rd = Integer.toString(LiveConstants.sdkVersion);
        startParam.identifier = VideoMemberRegistry.selfMemberInfo.getLiveClientId();
        JavLogger.info("JavCore.JavRoom", "JavRoom.initConfig(), sdkAppId:" + LiveConstants.sdkVersion + ", accountType:YOUR_ACCOUNT_TYPE, identifier:" + VideoMemberRegistry.selfMemberInfo.getUserId());
    }

    public static int getRoomState() {
        return roomState;
    }

    static synchronized void setRoomState(int state) {
        roomState = state;
        // A state outside 0 to 4 has no entry in the name table, so it logs as null.
        JavLogger.info("JavCore.JavRoom", "roomState set to " + roomStateNames.get(state));
    }

    public enum VcState {
        APPLYING,
        CONNECTING,
        CONNECTED,
        PAUSED,
        PRESTOP,
        STOPPED
    }

    public enum RoomLevel {
        NORMAL,
        GRADE_ONE
    }

    public static VcState getVcState() {
        return vcState;
    }

    public static void setVcState(VcState state) {
        JavLogger.info("JavCore.JavRoom", "vcState set to " + state);
        vcState = state;
    }

    public static void setNetType(String type) {
        // Null or empty input falls back to tx, and the getter checks again, so getNetType never
        // returns an empty string.
        if (TextUtils.isEmpty(type)) {
            netType = "tx";
        } else {
            netType = type;
        }
    }

    public static String getNetType() {
        return TextUtils.isEmpty(netType) ? "tx" : netType;
    }

    public static void setStartTime(long millis) {
        startTime = millis;
    }

    /**
     * Gives milliseconds since setStartTime while the room is entered and the start time is
     * positive, otherwise Long.MIN_VALUE; for example, startTime 1000 and a clock of 61000 give
     * 60000.
     */
    public static long getElapsedTime() {
        // 2: ROOM_STATE_ENTERED
        if (getRoomState() == 2 && startTime > 0) {
            return System.currentTimeMillis() - startTime;
        }

        return Long.MIN_VALUE;
    }

    /**
     * True only in state 2 while the live manager reports the activity display type.
     */
    public static boolean isActivityDisplay() {
        return roomState == 2
                && LiveManager.getInstance().getDisplayType() == LivePipe.DisplayType.ACTIVITY;
    }
}
