/*
 * Handles the createLive response started by CreateRoomTask. On success it parses the room id and
 * copies the response's push address, owner, share, chat room and quality settings into
 * RoomSession and VideoMemberRegistry.selfMemberInfo on the callback's thread. It then posts a
 * CreateRoomSuccessTask to mainHandler. Every outcome reaches the eventCallback only through a
 * task posted to mainHandler, including an unparsable room id, an error, a server failure or an
 * empty response.
 */
package com.jm.android.jmav.core.request;

import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.LiveCreateRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CreateRoomCallback extends ApiCallback {
    /**
     * The task that issued the request; the posted tasks reach RoomRequest through
     * createTask.roomRequest.
     */
    final CreateRoomTask createTask;

    CreateRoomCallback(CreateRoomTask task) {
        this.createTask = task;
    }

    @Override
    public void onError(RequestError e) {
        super.onError(e);
        JavLogger.error("JavCore.JavRoomRequest", "requestCreateRoom onError " + e.getMessage());
        createTask.roomRequest.mainHandler.post(new CreateRoomErrorTask(this, e));
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestCreateRoom onFailed ");
        createTask.roomRequest.mainHandler.post(new CreateRoomFailedTask(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        LiveCreateRsp rsp = (LiveCreateRsp) getRsp(response);
        if (rsp != null) {
            JavLogger.info("JavCore.JavRoomRequest", "requestCreateRoom onSuccess, roomId:" + rsp.room_id);
            try {
                // A non-numeric room_id such as "abc" throws here, posts RoomIdErrorTask and
                // returns before any other session field is written.
                RoomSession.pendingRoomState = Integer.parseInt(rsp.room_id);
            } catch (Exception e) {
                createTask.roomRequest.mainHandler.post(new RoomIdErrorTask(this));
                JavLogger.error("JavCore.JavRoomRequest", "room_id error:" + rsp.room_id, e);
                return;
            }
            if (rsp.hardware_speedup_blacklist != null) {
                // The device is left out of auto subscribe when its Build.MODEL is listed; a null
                // list keeps the previous value.
                RoomSession.autoSubscribe = !rsp.hardware_speedup_blacklist.contains(Build.MODEL);
            }
            RoomSession.roomTitle = "";
            RoomSession.appVersion = "";
            RoomSession.anchorName = "";
            RoomSession.roomKey = rsp.pushUrl;
            if (!TextUtils.isEmpty(rsp.liveAdminAccount)) {
                ChatConfigHolder.chatManager.liveAdminAccount = rsp.liveAdminAccount;
            }
            RoomSession.ownerId = rsp.imId;
            RoomSession.shareInfo = rsp.share;
            // Only the exact string "1" enables switching; "0" or any other value disables it.
            VideoMemberRegistry.selfMemberInfo.setAllowChangeQualityStrategy(rsp.avRulesSwitch.equals("1"));
            VideoMemberRegistry.selfMemberInfo.setAvailableQualityStrategies(rsp.avRules);
            VideoMemberRegistry.selfMemberInfo.setDefaultQualityStrategyName(rsp.defaultRule);
            // chatRoomId is replaced only when the response carries a non-empty cover; otherwise
            // the earlier value stays.
            if (!TextUtils.isEmpty(rsp.cover)) {
                RoomSession.chatRoomId = rsp.cover;
            }
            VideoMemberRegistry.selfMemberInfo.setCity(rsp.city);
            VideoMemberRegistry.selfMemberInfo.setMirror(rsp.isMirror);
            VideoMemberRegistry.selfMemberInfo.setShowMirror(rsp.showMirror);
            createTask.roomRequest.mainHandler.post(new CreateRoomSuccessTask(this, rsp));
        } else {
            JavLogger.error("JavCore.JavRoomRequest", "requestCreateRoom onSuccess, but got data error");
            createTask.roomRequest.mainHandler.post(new CreateRoomNoDataTask(this));
        }
    }
}
