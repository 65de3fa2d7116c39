/*
 * Turns the lifecycle hooks of AbsRoomRequest into AvApi server calls for joining, creating,
 * starting, link switching, heartbeats and quitting. Most calls read the room id from
 * RoomSession.pendingRoomState and the owner from RoomSession.ownerId, which CreateRoomCallback
 * and JoinRoomCallback fill. Those callbacks must therefore run before the start, heartbeat, link
 * or quit calls can use the new room. Results come back through the matching callback classes,
 * which report to the inherited eventCallback.
 */
package com.jm.android.jmav.core.request;

import android.text.TextUtils;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.entity.JoinSuccessReq;
import com.jm.android.jmav.entity.LiveJoinBody;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.entity.BaseReq;

public class RoomRequest extends AbsRoomRequest {
    /**
     * Latest result passed to handleEvent, held until a heartbeat sends it and cleared by
     * quitThread.
     */
    private JavStrategyResult strategyResult;

    @Override
    String getThreadName() {
        return "JavRoomRequest";
    }

    @Override
    public void handleEvent(Object response) {
        // Any argument that is not a JavStrategyResult throws ClassCastException here; null is
        // accepted and makes later heartbeats carry no result.
        strategyResult = (JavStrategyResult) response;
    }

    @Override
    public void onShow() {
        JavLogger.info("JavCore.JavRoomRequest", "requestPreviewToActivity");
        BaseReq joinReq = new BaseReq();
        LiveJoinBody liveJoinBody = new LiveJoinBody();
        liveJoinBody.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        liveJoinBody.join_from = RoomSession.statisticsParam.mJoinFrom;
        joinReq.body = liveJoinBody;
        joinReq.action = "join_v1";
        // The join success report below is sent right away, not after this join answers, so it
        // uses the room id and owner already held in RoomSession.
        AvApi.joinLive(new JoinPreviewCallback(this), joinReq, LiveJoinRsp.class);

        JoinSuccessReq req = new JoinSuccessReq();
        req.roomId = RoomSession.pendingRoomState + "";
        req.imId = RoomSession.ownerId;
        req.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        req.join_from = RoomSession.statisticsParam.mJoinFrom;
        AvApi.joinSuccessCallback(req, new PreviewJoinSuccessCallback(this));
    }

    @Override
    void onNoPermission() {
        JavLogger.info("JavCore.JavRoomRequest", "requestJoinRoom");
        BaseReq baseReq = new BaseReq();
        LiveJoinBody liveJoinBody = new LiveJoinBody();
        liveJoinBody.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        liveJoinBody.join_from = RoomSession.statisticsParam.mJoinFrom;
        baseReq.body = liveJoinBody;
        baseReq.action = "join_v1";
        // Unlike onShow, the response here goes to JoinRoomCallback, which fills the session and
        // sends the join events.
        AvApi.joinLive(new JoinRoomCallback(this), baseReq, LiveJoinRsp.class);
    }

    @Override
    void setCoverFileId(String roomName) {
        // Creation runs on workerHandler. CreateRoomCallback posts every result back to mainHandler.
        workerHandler.post(new CreateRoomTask(this, roomName));
    }

    @Override
    public void dispatchEvent(String... params) {
        // params needs at least three entries (title, room type and speed flag); fewer entries
        // throw ArrayIndexOutOfBoundsException.
        String title = params[0];
        String roomType = params[1];
        String isSpeed = params[2];
        AvApi.startLive(new StartRoomCallback(this), RoomSession.pendingRoomState + "", RoomSession.ownerId, title, roomType, isSpeed);
    }

    @Override
    public void setHostMode(boolean isOnline) {
        AvApi.switchLink(new VcPermissionCallback(this), RoomSession.pendingRoomState + "", isOnline ? "1" : "0");
    }

    @Override
    void sendHostHeartBeat() {
        JavStrategyResult lastStatus = null;
        // a strategy result is sent only once per timestamp
        if (strategyResult != null && strategyResult.timestamp != createTime) {
            lastStatus = strategyResult;
            createTime = strategyResult.timestamp;
        }
        // The mirror argument is the server-defined mirror value when it is non-empty, otherwise
        // the local isMirror() value.
        AvApi.sendHeartBeat(new HostHeartBeatHandler(this), lastStatus, String.valueOf(RoomSession.pendingRoomState), AvViewFactory.create(RoomSession.getNetType(), SelreLorApplication.appContext).isFrontCamera() ? "1" : "0",TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror())?VideoMemberRegistry.selfMemberInfo.isMirror():VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror());
    }

    @Override
    void sendConnectorHeartBeat() {
        JavStrategyResult lastStatus = null;
        // a strategy result is sent only once per timestamp
        if (strategyResult != null && strategyResult.timestamp != createTime) {
            lastStatus = strategyResult;
            createTime = strategyResult.timestamp;
        }
        AvApi.sendConnectorHeartBeat(new ConnectorHeartBeatHandler(this), lastStatus, String.valueOf(RoomSession.pendingRoomState), AvViewFactory.create(RoomSession.getNetType(), SelreLorApplication.appContext).isFrontCamera() ? "1" : "0");
    }

    @Override
    void onNoPermissionLeave() {
        AvApi.quitViewer(new AudienceQuitCallback(this), String.valueOf(RoomSession.pendingRoomState));
    }

    @Override
    void onStopHost() {
        // No quit is sent while the room id is 0 or negative.
        if (RoomSession.pendingRoomState > 0) {
            AvApi.quitAnchor(new HostQuitCallback(this), String.valueOf(RoomSession.pendingRoomState));
        }
    }

    @Override
    public void onHide() {
        // The join is reported only once a positive room id exists in RoomSession.
        if (RoomSession.pendingRoomState > 0) {
            JoinSuccessReq req = new JoinSuccessReq();
            req.roomId = RoomSession.pendingRoomState + "";
            req.imId = RoomSession.ownerId;
            req.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
            req.join_from = RoomSession.statisticsParam.mJoinFrom;
            AvApi.joinSuccessCallback(req, new JoinSuccessCallback(this));
        }
    }

    @Override
    public void quitThread() {
        super.quitThread();
        // Cleared after super.quitThread() so a later session's heartbeat does not send this
        // session's strategy result.
        strategyResult = null;
    }
}
