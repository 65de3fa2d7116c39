/*
 * Holds static state for the current live room, shared across the process: identifiers, stream
 * addresses, share and page texts, the AV start parameters, a room lifecycle state and a
 * video-call state. Callers read and write the public fields directly. initConfig builds the start
 * parameters from app config and the self member. getElapsedTime and isActivityDisplay derive
 * their answers from the room state.
 */
package com.jm.android.jmav.core;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.jm.android.jmav.AppConfig;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.entity.LiveShareInfo;
import com.selrelor.protocol.pipe.LivePipe;
import com.tencent.av.sdk.AVContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间账户参数
 */
public class JavRoom {


    /**
     * Separate from roomType2, which holds the provider string returned by getType.
     */
    public enum JavRoomType {
        NORMAL,
        GRADE_ONE
    }

    public static String roomId = "";
    /**
     * 房间标识
     */
    public static int roomIndex = -1;
    /**
     * 房间标签
     */
    public static String roomTag;
    public static String roomName;
    /**
     * 房间间类型
     */
    public static JavRoomType roomType = JavRoomType.NORMAL;
    public static LiveShareInfo shareInfo = new LiveShareInfo();
    public static String playUrl;
    public static String sessionId;

    public static LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();

    public static String pullUrl;
    public static String pushUrl;
    public static String groupId;
    public static AVContext.StartParam startParam;
    public static int viewerCount = 0;
    /**
     * The setter is synchronized; the getter and the direct field reads rely on volatile.
     */
    static volatile int roomState = 4;   // 初始为 ROOM_STATE_DESTROYED，取值见 roomStateNames
    public static boolean enabled;

    private static JavRoom.VCState vcState = JavRoom.VCState.STOPPED;
    private static String roomType2 = "tx"; // tx:腾讯云

    /**
     * 标题
     */
    public static String pageTitle = "";
    /**
     * 链接
     */
    public static String pageUrl = "";
    /**
     * 详情描述
     */
    public static String pageDesc = "";
    public static boolean isShowing = true;
    /**
     * 房间标签列表
     */
    public static List<String> tagList = new ArrayList<>();

    private static long startTime = 0;

    /**
     * Used only to turn a numeric room state into a readable name for logging; keys 0 to 4 match
     * the values stored in roomState.
     */
    private static LongSparseArray<String> roomStateNames = new LongSparseArray<>();

    static {
        roomStateNames.put(0L, "ROOM_STATE_PREPARED");
        roomStateNames.put(1L, "ROOM_STATE_CREATING");
        roomStateNames.put(2L, "ROOM_STATE_ENTERED");
        roomStateNames.put(3L, "ROOM_STATE_PREDESTROY");
        roomStateNames.put(4L, "ROOM_STATE_DESTROYED");
    }

    /**
     * 初始化房间配置
     */
    public static void initConfig() {
        // Each call replaces any previous StartParam with a fresh one, so earlier edits to
        // startParam are discarded.
        startParam = new AVContext.StartParam();
        startParam.sdkAppId = AppConfig.appId;
        startParam.accountType = "YOUR_ACCOUNT_TYPE";
        startParam.appIdAt3rd = Integer.toString(AppConfig.appId);
        // Reads VideoMemberRegistry.selfMemberInfo, so that registry must already hold the current
        // user before this runs.
        startParam.identifier = VideoMemberRegistry.selfMemberInfo.getLiveClientId();
        JavLogger.debug("JavCore.JavRoom", "JavRoom.initConfig(), sdkAppId:" + AppConfig.appId
                + ", accountType:YOUR_ACCOUNT_TYPE, identifier:" + VideoMemberRegistry.selfMemberInfo.getUserId());
    }

    /**
     * 获取房间状态
     */
    public static int getRoomState() {
        return roomState;
    }

    static synchronized void setRoomState(int val) {
        roomState = val;
        // The int is widened to a long key. A value outside 0 to 4 logs "null" because the array
        // has no entry for it.
        JavLogger.debug("JavCore.JavRoom", "roomState set to " + roomStateNames.get(val));
    }

    /**
     * 获取视频通话链接状态
     */
    public static JavRoom.VCState getVcState() {
        return vcState;
    }

    /**
     * 设置视频通话状态
     */
    public static void setVcState(JavRoom.VCState val) {
        JavLogger.debug("JavCore.JavRoom", "vcState set to " + val);
        vcState = val;
    }

    /**
     * 视频通话状态
     */
    public static enum VCState {
        APPLYING, // 正在申请连麦权限
        CONNECTING, // 正在连接
        CONNECTED, // 连麦成功，双方可讲话
        PAUSED,
        PRESTOP,       // 正在退出视频通话
        STOPPED     // 视频通话结束
    }

    public static void setType(String type) {
        // Null or empty input resets the type to "tx" rather than storing an empty value.
        if (TextUtils.isEmpty(type)) {
            roomType2 = "tx";
        } else {
            roomType2 = type;
        }
    }

    public static String getType() {
        // Falls back to "tx" again, so getType never returns null or an empty string.
        return TextUtils.isEmpty(roomType2) ? "tx" : roomType2;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    // 仅在 ROOM_STATE_ENTERED 且已设置开始时间时有效，否则返回 Long.MIN_VALUE
    public static long getElapsedTime() {
        // Example: in the entered state, with startTime 1000 and the clock at 61000, the result is
        // 60000 ms.
        if (getRoomState() == 2 && startTime > 0) {
            return System.currentTimeMillis() - startTime;
        }
        return Long.MIN_VALUE;
    }

    public static boolean isActivityDisplay(){
        // State 2 is ROOM_STATE_ENTERED. The field is read directly, relying on its volatile
        // visibility instead of the synchronized setter.
        return roomState == 2 &&
                LiveManager.getInstance().getDisplayType() == LivePipe.DisplayType.ACTIVITY;
    }
}
