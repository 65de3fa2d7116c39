/*
 * Sends the live-room HTTP requests through SocialLiveApi, copies each response into the static
 * state held by JavRoom, VideoMemberRegistry and SessionHolder, and reports outcomes through
 * eventCallback.logEvent. A viewer join (onNoPermission) or a host create (setCoverFileId) fills
 * JavRoom.roomIndex, playUrl, roomName and the room type. Later calls read those fields: start
 * (dispatchEvent), link switching, both heartbeats, the quit calls and onHide, so join or create
 * has to succeed first. Strategies arriving through handleEvent are kept in one field and attached
 * to the next heartbeat only when their timestamp is new. Most outcomes go straight to
 * eventCallback from inside the listener; setCoverFileId instead runs on workerHandler and posts
 * its results to mainHandler.
 */
package com.jm.android.jmav.core.request;

import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.view.AvViewFactory;
import com.jm.android.jmav.entity.ConnectorHeartBeatRsp;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.entity.JoinSuccessReq;
import com.jm.android.jmav.entity.LiveCreateRsp;
import com.jm.android.jmav.entity.LiveJoinBody;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.LiveStartRsp;
import com.jm.android.jmav.livecard.LiveLocationHelper;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 直播间相关的网络请求
 */
public class JavRoomRequest extends AbsRoomRequest {

    private static final String TAG = "JavCore.JavRoomRequest";

    /**
     * Latest strategy received through handleEvent. Heartbeats attach it only while its timestamp
     * differs from createTime, and leave clears it.
     */
    private JavStrategyResult strategy;

    @Override
    String getThreadName() {
        return "JavRoomRequest";
    }

    @Override
    public void handleEvent(Object event) {
        // An event of any other type throws ClassCastException here. A null event clears the
        // stored strategy, so later heartbeats send no strategy.
        strategy = (JavStrategyResult) event;
    }

    @Override
    public void onShow() {
        JavLogger.debug(TAG, "requestPreviewToActivity");

        BaseReq req = new BaseReq();
        LiveJoinBody body = new LiveJoinBody();
        body.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        body.join_from = JavRoom.statisticsParam.mJoinFrom;
        req.body = body;
        req.action = "join_v1";
        // The join_v1 response is parsed as LiveJoinRsp but not read; only success or failure is
        // logged.
        SocialLiveApi.joinLive(new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestPreviewToActivity(join_v1)" + " onSuccess");
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestPreviewToActivity(join_v1)"
                        + " onFailed"
                        + data.getRequestParams().getDefaultJsonData().getMessage());
            }

            @Override
            public void onError(JMNewError e) {
                super.onError(e);
                JavLogger.error(TAG, "requestPreviewToActivity(join_v1)"
                        + " onError" + e.getJMErrorMessage());
            }
        }, req, LiveJoinRsp.class);


        /**
         * 将进入来源告诉服务端
         */
        JoinSuccessReq joinSuccessReq = new JoinSuccessReq();
        // roomIndex is sent as text, so before any join or create has set it, this sends "0".
        joinSuccessReq.roomId = JavRoom.roomIndex + "";
        joinSuccessReq.imId = JavRoom.playUrl;
        joinSuccessReq.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        joinSuccessReq.join_from = JavRoom.statisticsParam.mJoinFrom;

        SocialLiveApi.joinSuccessCallback(joinSuccessReq, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestPreviewToActivity(requestJoinSuccess)"
                        + " onSuccess");
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestPreviewToActivity(requestJoinSuccess)"
                        + " onFailed"
                        + data.getRequestParams().getDefaultJsonData().getMessage());
            }

            @Override
            public void onError(JMNewError e) {
                JavLogger.error(TAG, "requestPreviewToActivity(requestJoinSuccess)"
                        + " onError" + e.getJMErrorMessage());
            }
        });
    }

    @Override
    void onNoPermission() {
        JavLogger.debug(TAG, "requestJoinRoom");
        BaseReq req = new BaseReq();
        LiveJoinBody body = new LiveJoinBody();
        body.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
        body.join_from = JavRoom.statisticsParam.mJoinFrom;
        req.body = body;
        req.action = "join_v1";
        SocialLiveApi.joinLive(new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // getRsp yields null when the body does not parse as LiveJoinRsp; that case goes
                // to the -305 branch at the end.
                LiveJoinRsp rsp = (LiveJoinRsp) getRsp(data);
                if (rsp != null) {
                    JavLogger.debug(TAG, "requestJoinRoom" + " onSuccess");

                    // 判断是否服务端返回了错误
                    if ("".equals(rsp.sdkType) && TextUtils.isEmpty(rsp.pullUrl)) {
                        eventCallback.logEvent(2, -305, null,
                                "requestJoinRoom failed");
                        return;
                    }

                    // isShowing becomes false when the device's Build.MODEL appears in the
                    // blacklist and true otherwise. With no list in the reply, the previous value
                    // stays.
                    if (rsp.hardware_speedup_blacklist != null) {
                        JavRoom.isShowing = !rsp.hardware_speedup_blacklist
                                .contains(Build.MODEL);
                    }

                    // playUrl is replaced only by a non-empty imId, so a value from an earlier
                    // join survives an empty field.
                    if (!TextUtils.isEmpty(rsp.imId)) {
                        JavRoom.playUrl = rsp.imId;
                    }
                    if (!TextUtils.isEmpty(rsp.roomId)) {
                        // Parsing keeps roomIndex unless the id is a non-zero number. For example,
                        // "1024" sets it to 1024, while "abc" or "0" leave id at 0 and keep the
                        // old roomIndex.
                        int id = 0;
                        try {
                            id = Integer.parseInt(rsp.roomId);
                        } catch (NumberFormatException e) {
                            // 非数字时保持为 0
                        }
                        if (id != 0) {
                            JavRoom.roomIndex = id;
                        }
                    }
                    // 判断必要的变量是否为空
                    if (TextUtils.isEmpty(JavRoom.playUrl) || JavRoom.roomIndex == 0) {
                        eventCallback.logEvent(2, -305, null,
                                "requestJoinRoom failed");
                        return;
                    }

                    // Page title, URL and description from the previous room are cleared for this
                    // join.
                    JavRoom.pageTitle = "";
                    JavRoom.pageUrl = "";
                    JavRoom.pageDesc = "";

                    // The SDK type set here is what AvViewFactory.create receives through
                    // JavRoom.getType() in both heartbeats. For a viewer, roomName holds the
                    // reply's pullUrl.
                    JavRoom.setType(rsp.sdkType);
                    JavRoom.roomName = rsp.pullUrl;

                    // 设置直播间管理员
                    if (!TextUtils.isEmpty(rsp.liveAdminAccount)) {
                        SessionHolder.session.liveAdminAccount = rsp.liveAdminAccount;
                    }

                    // The server's default message is copied into rsp.tip so the receiver of the
                    // success event can show it.
                    BaseJsonData tempData = data.getRequestParams().getDefaultJsonData();
                    rsp.tip = tempData.getMessage();

                    // Quality switching is allowed only when avRulesSwitch is exactly "1". Any
                    // other value disables it.
                    VideoMemberRegistry.selfMemberInfo
                            .setAllowChangeQualityStrategy(rsp.avRulesSwitch.equals("1"));
                    VideoMemberRegistry.selfMemberInfo.setAvailableQualityStrategies(
                            rsp.avRules);
                    VideoMemberRegistry.selfMemberInfo.setDefaultQualityStrategyName(
                            rsp.defaultRule);
                    VideoMemberRegistry.selfMemberInfo.setIsAdmin(rsp.is_admin);
                    VideoMemberRegistry.selfMemberInfo.setGag(rsp.not_allow_speak);

                    // clientParams is optional. Without it, the stored IM signature and client id
                    // keep their earlier values.
                    if (rsp.clientParams != null) {
                        VideoMemberRegistry.selfMemberInfo.setIMSig(rsp.clientParams.sig);
                        VideoMemberRegistry.selfMemberInfo.setLiveClientId(
                                rsp.clientParams.clientId);
                    }
                    // 判断直播间类型
                    if (!TextUtils.isEmpty(rsp.room_type) && rsp.room_type.equals("show")) {
                        JavRoom.roomType = JavRoom.JavRoomType.GRADE_ONE;
                    } else {
                        JavRoom.roomType = JavRoom.JavRoomType.NORMAL;
                    }

                    VideoMemberRegistry.selfMemberInfo.setMirror(rsp.isMirror);
                    VideoMemberRegistry.selfMemberInfo.setCoordinate(rsp.coordinate);
                    VideoMemberRegistry.selfMemberInfo.setAddress(rsp.address);

                    // Success is reported last, after all shared state is written, so the receiver
                    // sees the updated JavRoom and selfMemberInfo.
                    eventCallback.logEvent(1, 0, rsp, "requestJoinRoom onSuccess");
                } else {
                    eventCallback.logEvent(2, -305, null, "requestJoinRoom failed");
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestJoinRoom" + " onFailed"
                        + data.getRequestParams().getDefaultJsonData().getMessage());
                // onFailed reports -303 and onError reports -304, so the receiver can tell them
                // apart from the -305 unusable-success case.
                eventCallback.logEvent(2, -303, data, "requestJoinRoom onFailed");
            }

            @Override
            public void onError(JMNewError e) {
                super.onError(e);
                JavLogger.error(TAG, "requestJoinRoom" + " onError"
                        + e.getJMErrorMessage());
                eventCallback.logEvent(2, -304, e, "requestJoinRoom onError");
            }
        }, req, LiveJoinRsp.class);
    }

    @Override
    void setCoverFileId(String fileId) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                SocialLiveApi.createLiveByServer(new RspRequestListener() {
                            @Override
                            public void onSuccess(RequestResult data) {
                                super.onSuccess(data);
                                final LiveCreateRsp rsp = (LiveCreateRsp) getRsp(data);
                                if (rsp != null) {
                                    JavLogger.debug(TAG, "requestCreateRoom onSuccess, roomId:"
                                            + rsp.room_id);
                                    try {
                                        // room_id must parse as an int; null or non-numeric text
                                        // lands in the catch. On failure roomIndex keeps its old
                                        // value, and the method returns before any other field is
                                        // written.
                                        JavRoom.roomIndex = Integer.parseInt(rsp.room_id);
                                    } catch (final Exception e) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                eventCallback.logEvent(2, -311, null,
                                                        "room_id error");
                                            }
                                        });
                                        JavLogger.error(TAG, "room_id error:" + rsp.room_id, e);
                                        return;
                                    }

                                    // Same blacklist rule as the viewer join: false when this
                                    // device model is listed, unchanged when the list is absent.
                                    if (rsp.hardware_speedup_blacklist != null) {
                                        JavRoom.isShowing = !rsp.hardware_speedup_blacklist
                                                .contains(Build.MODEL);
                                    }
                                    JavRoom.pageUrl = "";
                                    JavRoom.pageTitle = "";
                                    JavRoom.pageDesc = "";
                                    // For the host, roomName holds the push URL, whereas the
                                    // viewer join stores the pull URL in the same field.
                                    JavRoom.roomName = rsp.pushUrl;

                                    // 设置直播间管理员
                                    if (!TextUtils.isEmpty(rsp.liveAdminAccount)) {
                                        SessionHolder.session.liveAdminAccount = rsp.liveAdminAccount;
                                    }

                                    // Unlike the viewer join, playUrl and shareInfo are
                                    // overwritten even when the reply leaves them empty.
                                    JavRoom.playUrl = rsp.imId;
                                    JavRoom.shareInfo = rsp.share;

                                    // Quality switching is on only for an avRulesSwitch of exactly
                                    // "1".
                                    VideoMemberRegistry.selfMemberInfo
                                            .setAllowChangeQualityStrategy(
                                                    rsp.avRulesSwitch.equals(
                                                            "1"));

                                    VideoMemberRegistry.selfMemberInfo
                                            .setAvailableQualityStrategies(
                                                    rsp.avRules);

                                    VideoMemberRegistry.selfMemberInfo
                                            .setDefaultQualityStrategyName(
                                                    rsp.defaultRule);

                                    // The cover is stored in JavRoom.pullUrl only when non-empty.
                                    // dispatchEvent later overwrites that field with the start
                                    // reply's cover.
                                    if (!TextUtils.isEmpty(rsp.cover)) {
                                        JavRoom.pullUrl = rsp.cover;
                                    }

                                    VideoMemberRegistry.selfMemberInfo.setCity(rsp.city);

                                    VideoMemberRegistry.selfMemberInfo.setMirror(rsp.isMirror);

                                    VideoMemberRegistry.selfMemberInfo.setShowMirror(
                                            rsp.showMirror);

                                    // The success event carries the full LiveCreateRsp and is
                                    // posted so that it runs on the main handler's thread.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            eventCallback.logEvent(1, 0, rsp,
                                                    "requestCreateRoom onSuccess");
                                        }
                                    });
                                } else {
                                    JavLogger.error(TAG, "requestCreateRoom onSuccess, but got "
                                            + "data error");
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            eventCallback.logEvent(2, -313, null,
                                                    "requestCreateRoom onFailed");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(RequestResult data) {
                                super.onFailed(data);
                                JavLogger.error(TAG, "requestCreateRoom onFailed ");
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventCallback.logEvent(2, -311, null,
                                                "requestCreateRoom onFailed");
                                    }
                                });
                            }

                            @Override
                            public void onError(final JMNewError e) {
                                super.onError(e);
                                JavLogger.error(TAG,
                                        "requestCreateRoom onError " + e.getMessage());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventCallback.logEvent(2, -312, null,
                                                "requestCreateRoom onError" + e.getMessage());
                                    }
                                });
                            }
                        },
                        VideoMemberRegistry.selfMemberInfo.getUserId(),
                        fileId,
                        JavRoom.roomId,
                        SelreLorPreference.getInstance(SelreLorApplication.appContext).getDeviceInfo(SelreLorApplication.appContext),
                        LiveLocationHelper.getLocationString(SelreLorApplication.appContext),
                        LiveLocationHelper.getAddress(SelreLorApplication.appContext));
            }
        });
    }

    @Override
    public void dispatchEvent(String... args) {
        String hlsUrl = args[0];
        String channelId = args[1];
        String topicId = args[2];

        SocialLiveApi.startLive(new RspRequestListener() {

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                LiveStartRsp rsp = (LiveStartRsp) getRsp(data);
                if (rsp != null) {
                    JavLogger.debug(TAG, "requestStartRoom onSuccess, cover: "
                            + rsp.cover);
                    // shareInfo and pullUrl are replaced with whatever the start reply holds, even
                    // if empty.
                    JavRoom.shareInfo = rsp.share;
                    JavRoom.pullUrl = rsp.cover;
                    // Start outcomes use 32778 with status 0 on success and 32777 with -316
                    // (unreadable reply), -314 (onFailed) or -315 (onError) otherwise.
                    eventCallback.logEvent(32778, 0, rsp,
                            "requestStartRoom onSuccess");
                } else {
                    JavLogger.error(TAG, "requestStartRoom onSuccess bug got "
                            + "data error");
                    eventCallback.logEvent(32777, -316,
                            null, "requestStartRoom onSuccess");
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG,
                        "requestStartRoom onFailed "
                                + data.toString());
                eventCallback.logEvent(32777, -314, null,
                        "requestStartRoom onFailed");
            }

            @Override
            public void onError(JMNewError e) {
                super.onError(e);
                JavLogger.error(TAG,
                        "requestStartRoom onError " + e.getMessage());
                eventCallback.logEvent(32777, -315, null,
                        "requestStartRoom onError" + e.getMessage());
            }
        }, JavRoom.roomIndex + "", JavRoom.playUrl, hlsUrl, channelId, topicId);
    }

    @Override
    public void setHostMode(boolean isConnect) {
        SocialLiveApi.switchLink(new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                JavLogger.error(TAG, "requestVCPermission onError " + e.getMessage());
                eventCallback.logEvent(98315, -318, null,
                        "requestVCPermission onError" + e
                                .getMessage());

            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestVCPermission onSuccess ");
                eventCallback.logEvent(98316, 0, null,
                        "requestVCPermission onSuccess");
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestVCPermission onFailed:" + data.getRequestParams()
                        .getDefaultJsonData().getMessage());
                eventCallback.logEvent(98315, -317, null,
                        "requestVCPermission onFailed");
            }
        }, JavRoom.roomIndex + "", isConnect ? "" : "");
    }

    @Override
    void sendHostHeartBeat() {
        JavStrategyResult tempStrategy = null;

        if (strategy != null && strategy.timestamp != createTime) {
            tempStrategy = strategy;
            createTime = strategy.timestamp;
        }
        SocialLiveApi.sendHeartBeat(new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                JavLogger.error(TAG, "requestHostHeartBeat" + " onError"
                        + e.getJMErrorMessage());
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.verbose(TAG, "requestHostHeartBeat" + " onSuccess");
                // Only a parsed reply is forwarded as event 36865. Failures, errors and an
                // unparsable body are just logged, so the heartbeat loop gets no failure event.
                HeartBeatRsp rsp = (HeartBeatRsp) getRsp(data);
                if (rsp != null) {
                    eventCallback.logEvent(36865, 0, rsp,
                            "requestHostHeartBeat onSuccess");
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG,
                        "requestHostHeartBeat" + " onFailed"
                                + data.getRequestParams()
                                .getDefaultJsonData().getMessage());
            }
        }, tempStrategy, JavRoom.roomIndex + "", AvViewFactory
                .create(JavRoom.getType(), SelreLorApplication.appContext)
                .isFrontCamera() ? "" : "",
                TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror())
                        ? VideoMemberRegistry.selfMemberInfo.isMirror()
                        : VideoMemberRegistry.selfMemberInfo.getServerDefinedMirror());
    }

    @Override
    void sendConnectorHeartBeat() {
        JavStrategyResult tempStrategy = null;

        if (strategy != null && strategy.timestamp != createTime) {
            tempStrategy = strategy;
            createTime = strategy.timestamp;
        }
        SocialLiveApi.sendLinkHeartBeat(new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                JavLogger.error(TAG, "requestConnectorHeartBeat" + " onError"
                        + e.getJMErrorMessage());
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.verbose(TAG, "requestConnectorHeartBeat" + " onSuccess");
                ConnectorHeartBeatRsp rsp = (ConnectorHeartBeatRsp) getRsp(data);
                if (rsp != null) {
                    eventCallback.logEvent(36866, 0, rsp,
                            "requestConnectorHeartBeat onSuccess");
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG,
                        "requestConnectorHeartBeat" + " onFailed"
                                + data.getRequestParams()
                                .getDefaultJsonData().getMessage());
            }
        }, tempStrategy,
                JavRoom.roomIndex + "", AvViewFactory
                        .create(JavRoom.getType(), SelreLorApplication.appContext)
                        .isFrontCamera() ? "" : "");
    }

    @Override
    void onNoPermissionLeave() {
        // roomIndex is sent even when it is 0; the host quit in onStopHost checks it first.
        SocialLiveApi.quitViewer(new RspRequestListener() {
            @Override
            public void onError(JMNewError e) {
                JavLogger.error(TAG, "requestAudienceQuit" + " onError"
                        + e.getJMErrorMessage());
                eventCallback.logEvent(40961, 0, null,
                        "requestAudienceQuit onError");
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(TAG, "requestAudienceQuit" + " onSuccess");
                eventCallback.logEvent(40961, 0, null,
                        "requestAudienceQuit onSuccess");
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error(TAG, "requestAudienceQuit" + " onFailed"
                        + data.getRequestParams()
                        .getDefaultJsonData().getMessage());
                // 退出接口已失败，这间接口依然继续走last操作
                eventCallback.logEvent(40961, 0, null,
                        "requestAudienceQuit onFailed");
            }
        }, JavRoom.roomIndex + "");
    }

    @Override
    void onStopHost() {

        if (JavRoom.roomIndex > 0) {
            // As with the viewer quit, every outcome reports 40961 with status 0.
            SocialLiveApi.quitAnchor(new RspRequestListener() {
                @Override
                public void onError(JMNewError e) {
                    JavLogger.error(TAG, "requestHostQuit" + " onError"
                            + e.getJMErrorMessage());
                    eventCallback.logEvent(40961, 0, null,
                            "requestHostQuit onError");
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    JavLogger.debug(TAG, "requestHostQuit" + " onSuccess");
                    eventCallback.logEvent(40961, 0, null,
                            "requestHostQuit onSuccess");
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    JavLogger.error(TAG, "requestHostQuit" + " onFailed"
                            + data.getRequestParams()
                            .getDefaultJsonData().getMessage());
                    // 退出接口已失败，这间接口依然继续走last操作
                    eventCallback.logEvent(40961, 0, null,
                            "requestHostQuit onFailed");
                }
            }, JavRoom.roomIndex + "");
        }
    }


    @Override
    public void onHide() {
        if (JavRoom.roomIndex > 0) {

            /**
             * 将进入来源告诉服务端
             */
            JoinSuccessReq joinSuccessReq = new JoinSuccessReq();
            joinSuccessReq.roomId = JavRoom.roomIndex + "";
            joinSuccessReq.imId = JavRoom.playUrl;
            // peerMemberInfo must be set; it is read here without a null check.
            joinSuccessReq.roomUid = VideoMemberRegistry.peerMemberInfo.getUserId();
            joinSuccessReq.join_from = JavRoom.statisticsParam.mJoinFrom;

            SocialLiveApi.joinSuccessCallback(joinSuccessReq, new RspRequestListener() {
                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    JavLogger.debug(TAG, "requestJoinSuccessCallback" + " onSuccess");
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    JavLogger.error(TAG, "requestJoinSuccessCallback" + " onFailed"
                            + data.getRequestParams()
                            .getDefaultJsonData().getMessage());
                }

                @Override
                public void onError(JMNewError e) {
                    JavLogger.error(TAG, "requestJoinSuccessCallback" + " onError"
                            + e.getJMErrorMessage());
                }
            });
        }
    }

    @Override
    public void leave() {
        super.leave();
        strategy = null;
    }
}
