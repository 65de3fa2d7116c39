/*
 * Handles the join_v1 response for RoomRequest.onNoPermission. A usable response fills RoomSession
 * and VideoMemberRegistry.selfMemberInfo with the owner, room id, pull address, SDK type, admin
 * and quality settings, then sends event 1 with the response. Any unusable outcome sends event 2
 * with a negative status. Unlike CreateRoomCallback, it sends every event directly on the
 * callback's thread rather than through mainHandler.
 */
package com.jm.android.jmav.core.request;

import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class JoinRoomCallback extends ApiCallback {
    final RoomRequest roomRequest;

    JoinRoomCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        super.onError(e);
        JavLogger.error("JavCore.JavRoomRequest", "requestJoinRoom onError" + e.getErrorMessage());
        roomRequest.eventCallback.logEvent(2, -304, e, "requestJoinRoom onError");
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestJoinRoom onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
        roomRequest.eventCallback.logEvent(2, -303, response, "requestJoinRoom onFailed");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        LiveJoinRsp rsp = (LiveJoinRsp) getRsp(response);
        if (rsp != null) {
            JavLogger.info("JavCore.JavRoomRequest", "requestJoinRoom onSuccess");
            // A "jm" sdkType with an empty pullUrl fails with -305 before any session field is
            // changed.
            if ("jm".equals(rsp.sdkType) && TextUtils.isEmpty(rsp.pullUrl)) {
                roomRequest.eventCallback.logEvent(2, -305, null, "requestJoinRoom failed");
                return;
            }
            if (rsp.hardware_speedup_blacklist != null) {
                RoomSession.autoSubscribe = !rsp.hardware_speedup_blacklist.contains(Build.MODEL);
            }
            // An empty imId keeps the ownerId set earlier, so an owner already in the session
            // still counts for the check below.
            if (!TextUtils.isEmpty(rsp.imId)) {
                RoomSession.ownerId = rsp.imId;
            }
            if (!TextUtils.isEmpty(rsp.roomId)) {
                // A non-numeric or zero roomId, such as "abc", leaves roomId at 0, so
                // pendingRoomState keeps its earlier value.
                int roomId = 0;
                try {
                    roomId = Integer.parseInt(rsp.roomId);
                } catch (NumberFormatException ignored) {
                }
                if (roomId != 0) {
                    RoomSession.pendingRoomState = roomId;
                }
            }
            // Both an owner and a nonzero room are needed. If either is still unset, for example
            // pendingRoomState 0 with a roomId of "abc", control falls through to the -305 event
            // at the end.
            if (!TextUtils.isEmpty(RoomSession.ownerId) && RoomSession.pendingRoomState != 0) {
                RoomSession.appVersion = "";
                RoomSession.roomTitle = "";
                RoomSession.anchorName = "";
                RoomSession.setNetType(rsp.sdkType);
                RoomSession.roomKey = rsp.pullUrl;
                if (!TextUtils.isEmpty(rsp.liveAdminAccount)) {
                    ChatConfigHolder.chatManager.liveAdminAccount = rsp.liveAdminAccount;
                }
                // The server message is copied into rsp.tip so listeners of event 1 receive it
                // with the response.
                rsp.tip = response.getRequestParams().getDefaultJsonData().getMessage();
                VideoMemberRegistry.selfMemberInfo.setAllowChangeQualityStrategy(rsp.avRulesSwitch.equals("1"));
                VideoMemberRegistry.selfMemberInfo.setAvailableQualityStrategies(rsp.avRules);
                VideoMemberRegistry.selfMemberInfo.setDefaultQualityStrategyName(rsp.defaultRule);
                VideoMemberRegistry.selfMemberInfo.setIsAdmin(rsp.is_admin);
                VideoMemberRegistry.selfMemberInfo.setGag(rsp.not_allow_speak);
                if (rsp.clientParams != null) {
                    VideoMemberRegistry.selfMemberInfo.setIMSig(rsp.clientParams.sig);
                    VideoMemberRegistry.selfMemberInfo.setLiveClientId(rsp.clientParams.clientId);
                }
                // Only room_type "show" gives GRADE_ONE; an empty or any other type resets the
                // level to NORMAL.
                if (!TextUtils.isEmpty(rsp.room_type) && rsp.room_type.equals("show")) {
                    RoomSession.roomLevel = RoomSession.RoomLevel.GRADE_ONE;
                } else RoomSession.roomLevel = RoomSession.RoomLevel.NORMAL;
                VideoMemberRegistry.selfMemberInfo.setMirror(rsp.isMirror);
                roomRequest.eventCallback.logEvent(1, 0, rsp, "requestJoinRoom onSuccess");
                return;
            }
        }
        // Reached for a null response or when the owner or room id check above fails.
        roomRequest.eventCallback.logEvent(2, -305, null, "requestJoinRoom failed");
    }
}
