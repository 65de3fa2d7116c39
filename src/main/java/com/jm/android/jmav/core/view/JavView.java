/*
 * Renders a live-stream room through one process-wide view and reacts to the player's events. The
 * constructor inflates the player layout, attaches one event logger to both the room request
 * object and the player controller, and routes message-sender callbacks to an AvEventHandler. Each
 * event is copied into a Message, handled by its event code, then forwarded unless the case
 * suppresses it. Handling reads and writes static state in VideoMemberRegistry and JavRoom, plus
 * joinPending, joinInfo and the layer views. Some failures also post a notification offering a log
 * upload and set an alarm.
 */
package com.jm.android.jmav.core.view;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.ExtendedPlayerControl;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMConnectorHeartBeatMsg;
import com.jm.android.jmav.core.quality.strategy.tencent.ConnectorStrategy;
import com.jm.android.jmav.core.request.JavRoomRequest;
import com.jm.android.jmav.core.view.layer.factory.LayerViewFactory;
import com.jm.android.jmav.entity.ConnectorHeartBeatRsp;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.entity.LiveCreateRsp;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.util.LiveStatsReporter;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.tencent.av.TIMAvManager;

/**
 * 直播流的显示
 */
public class JavView extends AbsAvView {
    /**
     * Created in the constructor as an AvEventHandler wrapping controller; also used to post and
     * cancel the delayed camera-loss runnables keyed by the two token objects below.
     */
    Handler handler;
    /**
     * Single shared instance, created lazily by getInstance from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static JavView instance = null;
    /**
     * Identity tokens for postAtTime, so the pending host-leaving runnable and the pending remote
     * no-camera runnables can be cancelled separately with removeCallbacksAndMessages when a
     * camera comes back.
     */
    private Object hostCameraToken = new Object();
    private Object remoteCameraToken = new Object();
    /**
     * Called from event code 2 before the live is stopped; when it is null, only the stop and the
     * notification happen.
     */
    private PrepareRoomFailedListener prepareRoomFailedListener;

    public interface PrepareRoomFailedListener {

        void onPrepareRoomFailed();
    }

    public void setPrepareRoomFailedListener(PrepareRoomFailedListener listener) {
        prepareRoomFailedListener = listener;
    }

    /**
     * Used only by getInstance; passes null attributes and style 0 down the constructor chain.
     */
    private JavView(Context context) {
        this(context, null);
    }

    public JavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers for controller and eventListener run after super returns and before this
     * body. Both therefore exist when the layout is inflated into playerContainer and the listener
     * is registered on layerController and controller.
     */
    public JavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.jm.android.selrelor.R.layout.qav_player, playerContainer);
        layerController = new JavRoomRequest();
        layerController.setEventCallback(eventListener);
        controller.setEventListener(eventListener);
        controller.setRenderView(this);
        // The same handler serves controller events and msgSender callbacks, so both arrive on one
        // queue.
        handler = new AvEventHandler(controller);
        msgSender.setCallbackHandler(handler);
    }

    /**
     * The first call fixes the instance from that context's application context; later calls
     * return it and ignore their argument.
     */
    static JavView getInstance(Context context) {
        if (null == instance) {
            instance = new JavView(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getAvId() {
        return "tx";
    }

    @Override
    public void clearLiveViews() {
        JavLogger.debug("JavCore.JavView", "stopVC");
        if (null != vcLayerView) {
            vcLayerView.toggleConnect();
        }
        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
            enableVideo(false, null);
            enableLocalAudio(false);
        }
        resetPeerState();
    }


    @Override
    public void setGLViewVisibility(String viewId, int type) {
        if (type == View.VISIBLE) {
            controller.setIntOption(viewId, 0);
        } else {
            controller.setIntOption(viewId, 1);
        }
    }

    @Override
    public void setGLViewSize(String viewId, Rect rect) {
        controller.setRegion(viewId, rect);
    }

    /**
     * The camera-event handling below uses 0 for the peer's stream and 1 for every other stream.
     */
    public void setGLViewZOrder(String viewId, int zOrder) {
        controller.setNamedInt(viewId, zOrder);
    }

    @Override
    public void applyDefaultPermission() {
        super.applyDefaultPermission();
        controller.setPositionMillis(254L);
    }

    /**
     * Takes avContext as it stands once the superclass constructor has returned. The cast throws
     * ClassCastException if avContext is not an ExtendedPlayerControl.
     */
    ExtendedPlayerControl controller = (ExtendedPlayerControl) avContext;

    /**
     * Shared by layerController and controller. Each call logs through the base logger, builds a
     * Message from the event, value and extra, runs the case for that event, then forwards the
     * Message unless sendMsg was cleared. It posts the failure notification only if
     * showNotification was set. A return inside a case skips both steps.
     */
    private PlayerControl.EventLogger eventListener = new PlayerControl.EventLogger() {
        @Override
        public void logEvent(int event, int value, Object extra, String desc) {
            super.logEvent(event, value, extra, desc);
            Message msg = new Message();
            msg.what = event;
            msg.arg1 = value;
            msg.obj = extra;
            // Forwarding is the default; showNotification is set only on failure paths: code 2,
            // code 4097 without the abnormal UI, and code 32777.
            boolean sendMsg = true;
            boolean showNotification = false;
            switch (event) {
                case 2: // 准备房间失败
                    if (null != prepareRoomFailedListener) {
                        prepareRoomFailedListener.onPrepareRoomFailed();
                    }
                    stopLive();
                    // Every prepare failure notifies except value -304; for example, value -1 sets
                    // showNotification, while -304 leaves it false.
                    showNotification = value != -304;
                    break;
                case 1: // 准备房间成功
                    // While a live is being started, the controller is silenced and the group is
                    // left before setup continues. Otherwise the success is dropped, not even
                    // forwarded, unless the room state is 0.
                    if (isStartingLive) {
                        avContext.sendCommandSilently();
                        msgSender.quitGroup(isStartingLive, false);
                    } else if (JavRoom.getRoomState() != 0) {
                        return;
                    }
                    // The member's default quality strategy is applied only when one is named.
                    if (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName())) {
                        applyStrategy(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName(), false);
                    }
                    //主播
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        // Host path: extra is a LiveCreateRsp here. joinPending becomes true only
                        // when isReconnect is exactly "1", and it later decides whether the host
                        // re-enables its camera on 4098/4107.
                        LiveCreateRsp liveInfo = (LiveCreateRsp) extra;
                        joinPending = liveInfo.isReconnect.equals("1");
                        // Permission bit 262144 is added only if the member may change quality
                        // strategy.
                        if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                            VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                        }
                        // A room_type of "show" makes the room GRADE_ONE and removes bit 1048576;
                        // empty or any other type makes it NORMAL.
                        if (!TextUtils.isEmpty(liveInfo.room_type) && liveInfo.room_type.equals("show")) {
                            JavRoom.roomType = JavRoom.JavRoomType.GRADE_ONE;
                            VideoMemberRegistry.selfMemberInfo.removeJavPermission(1048576L);
                        } else {
                            JavRoom.roomType = JavRoom.JavRoomType.NORMAL;
                        }
                    } else {
                        //普通观众
                        joinInfo = extra;
                        // Audience path: extra is kept as joinInfo, a LiveJoinRsp, and a pending
                        // rejoin is never marked. The mask is set through setJavPermission rather
                        // than added: 175729 for GRADE_ONE rooms, 1748593 otherwise.
                        joinPending = false;
                        if (JavRoom.roomType == JavRoom.JavRoomType.GRADE_ONE) {
                            VideoMemberRegistry.selfMemberInfo.setJavPermission(175729L);
                        } else {
                            VideoMemberRegistry.selfMemberInfo.setJavPermission(1748593L);
                        }
                        // When the user id differs from the live client id, the mask is set again
                        // to 267446705, overriding the value just chosen, and GRADE_ONE rooms
                        // still lose bit 1048576. Otherwise bit 262144 is added if strategy
                        // changes are allowed.
                        if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) { //连麦
                            VideoMemberRegistry.selfMemberInfo.setJavPermission(267446705L);
                            if (JavRoom.roomType == JavRoom.JavRoomType.GRADE_ONE) {
                                VideoMemberRegistry.selfMemberInfo.removeJavPermission(1048576L);
                            }
                        } else {
                            if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                                VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                            }
                        }
                        // applyJoinInfo runs before pullUrl is copied from the response's cover
                        // field.
                        applyJoinInfo((LiveJoinRsp) joinInfo);
                        JavRoom.pullUrl = ((LiveJoinRsp) joinInfo).cover;
                    }
                    // Shared tail for host and audience: config is initialised, fresh VC and main
                    // layer views are built and installed, the VC connect handler joins the
                    // handler list, the IM sender logs in, and 8193 goes to handlers. Camera
                    // events arriving earlier find mainLayerView null and skip their layer
                    // updates.
                    JavRoom.initConfig();
                    vcLayerView = LayerViewFactory.getVCLayerView(getContext());
                    mainLayerView = LayerViewFactory.getMainLayerView(getContext());
                    vcLayerView.setVcListener(vcLayerCallback);
                    addHandler(vcLayerView.getConnectHandler());
                    setVCContentView(vcLayerView);
                    setMainContentView(mainLayerView);
                    JavLogger.debug("JavCore.JavView", "EventCallBack:PREPARE_ROOM_SUCCESS, mReconnect:" + joinPending);
                    msgSender.login();
                    sendToHandlers(8193);
                    break;
                case 4097:
                    // If the abnormal UI is already up, it becomes a retry/exit prompt and the
                    // event is not forwarded. Otherwise the live stops and the failure
                    // notification is posted.
                    if (isAbnormalUIShowing()) {
                        setAbnormalUI(1, "当前网络情况不佳", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry puts the abnormal UI into state 2 with a loading text,
                                // then asks the controller to resend.
                                setAbnormalUI(2, "正在加载...", null, null);
                                controller.sendCommand(true);
                                controller.sendCommandAsync();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Exit tears down in this order: overlay hidden, live stopped,
                                // then handlers told through 4102 with false.
                                errorPipView.setVisibility(View.GONE);
                                stopLive();

                                sendToHandlersWithObj(4102, false);
                            }
                        });
                        sendMsg = false;
                        break;
                    }
                    stopLive();
                    showNotification = true;
                    break;
                case 40961:
                    // Only hosts, those with permission bit 2, leave the group here, passing false
                    // for both flags.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        msgSender.quitGroup(false, false);
                    }
                    break;
                case 32777:
                    stopLive();
                    showNotification = true;
                    break;
                case 32778:
                    // Camera on first; inside the callback, local mute is set and local audio is
                    // enabled only when the call succeeded with result 0. Mirroring and VC are
                    // enabled at once, without waiting for the callback.
                    enableVideo(true, new PlayerControl.ResultCallback() {
                        @Override
                        public void onResult(boolean success, int result) {
                            setLocalMute(true);
                            if (success && result == 0) {
                                enableLocalAudio(true);
                            }
                        }
                    });
                    controller.applyMirror(true);
                    setVCEnabled(true);
                    break;
                case 4099:
                    // Only a render from the peer's live client id counts. Audiences show the
                    // layer and hide the curtain (GONE, 300); hosts set local mute. Renders from
                    // any other id are not forwarded.
                    if (VideoMemberRegistry.peerMemberInfo.getLiveClientId().equals(extra)) {
                        JavLogger.debug("JavCore.JavView", "host camera has render");
                        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                            layerController.onShow();
                            setCurtainViewVisibility(GONE, 300);
                        } else {
                            setLocalMute(true);
                        }
                        break;
                    }
                    sendMsg = false;
                    break;
                case 4101:
                    // Acts only when the local user is the other member. Value 0 restarts the
                    // camera by disabling it and re-enabling it inside the disable callback.
                    // Result 0 then enables audio and starts the connector heartbeat, -212 is
                    // ignored, and any other result reports -211 with 98322. Any non-zero value
                    // reports -210 directly.
                    if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                        if (value == 0) {
                            enableVideo(false, new PlayerControl.ResultCallback() {
                                @Override
                                public void onResult(boolean success, int result) {
                                    enableVideo(true, new PlayerControl.ResultCallback() {
                                        @Override
                                        public void onResult(boolean success, int result) {
                                            setLocalMute(true);
                                            if (result == 0) {
                                                enableLocalAudio(true);
                                                layerController.startConnectorHeartBeat(getContext());
                                            } else if (result != -212) {
                                                sendToHandlersWithObj(98322, -211);
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            sendToHandlersWithObj(98322, -210);
                        }
                    }
                    break;
                case 4098:
                case 4107:
                    // Both codes refresh the network type first. If the abnormal UI is up, members
                    // with bit 4 clear live views, the UI is reset to state 0, and the
                    // host/audience logic below is skipped.
                    applyNetworkType(NetworkUtils3.getNetworkType(getContext()));
                    if (isAbnormalUIShowing()) {
                        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
                            clearLiveViews();
                        }
                        setAbnormalUI(0, "", null, null);
                        break;
                    }
                    // Host: a pending reconnect turns camera, audio, mirror and VC back on as in
                    // 32778; a fresh start resets the controller. In both cases the host heartbeat
                    // then starts.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        if (joinPending) {
                            enableVideo(true, new PlayerControl.ResultCallback() {
                                @Override
                                public void onResult(boolean success, int result) {
                                    setLocalMute(true);
                                    if (success && result == 0) {
                                        enableLocalAudio(true);
                                    }
                                }
                            });
                            controller.applyMirror(true);
                            setVCEnabled(true);
                        } else {
                            controller.reset();
                        }
                        layerController.startHostHeartBeat(getContext());
                    } else {
                        // Audience: the join click is reported. If the join response's is_live is
                        // empty or anything other than "1", 4100 is scheduled after a delay of
                        // 10000.
                        LiveStatsReporter.reportLiveClick("c_join_live", String.valueOf(JavRoom.roomIndex), JavRoom.statisticsParam);
                        if (null != joinInfo) {
                            LiveJoinRsp rsp = (LiveJoinRsp) joinInfo;
                            if (TextUtils.isEmpty(rsp.is_live) || !rsp.is_live.equals("1")) {
                                sendDelayedMessage(4100, 10000L);
                            }
                        }
                    }
                    break;
                case 4103:
                    // Behaviour depends on the display type. Picture-in-picture dismisses the
                    // live. In ACTIVITY mode only value 1005 for a non-host shows the retry/exit
                    // prompt and stops forwarding; other values are still forwarded.
                    switch (LiveManager.getInstance().getDisplayType()) {
                        case PIP:
                            LiveManager.getInstance().dismissLive(null);
                            break;
                        case ACTIVITY:
                            if (value == 1005 && !VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                                sendMsg = false;
                                setAbnormalUI(1, "当前网络情况不佳", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setAbnormalUI(2, "正在加载...", null, null);
                                        controller.sendCommand(true);
                                        controller.sendCommandAsync();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        errorPipView.setVisibility(View.GONE);
                                        stopLive();

                                        sendToHandlersWithObj(4102, false);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 8194:
                    // Same camera restart and result codes as 4101, but only while the current
                    // strategy is a ConnectorStrategy and the VC state is CONNECTING.
                    if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() instanceof ConnectorStrategy && JavRoom.getVcState() == JavRoom.VCState.CONNECTING) {
                        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                            if (value == 0) {
                                enableVideo(false, new PlayerControl.ResultCallback() {
                                    @Override
                                    public void onResult(boolean success, int result) {
                                        enableVideo(true, new PlayerControl.ResultCallback() {
                                            @Override
                                            public void onResult(boolean success, int result) {
                                                setLocalMute(true);
                                                if (result == 0) {
                                                    enableLocalAudio(true);
                                                    layerController.startConnectorHeartBeat(getContext());
                                                } else if (result != -212) {
                                                    sendToHandlersWithObj(98322, -211);
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                sendToHandlersWithObj(98322, -210);
                            }
                        }
                    }
                    break;
                case 12289:
                    // extra is passed to the room request object unchanged.
                    layerController.handleEvent(extra);
                    break;
                case 36865: // 心跳返回
                    // The handler gets the same Message that is forwarded after the switch.
                    handleHeartBeatRsp((HeartBeatRsp) extra, msg);
                    break;
                case 36866: // 连麦心跳返回
                    // The response's avSdkRule is copied into a connector IM message, whose header
                    // is sent with no callback when msgSender exists. msg.obj is then replaced
                    // with that header, so forwarded handlers receive the IM header instead of the
                    // raw response.
                    ConnectorHeartBeatRsp connectorHeartBeatRsp = (ConnectorHeartBeatRsp) extra;
                    MessageBuilder imConnectorBuilder = new MessageBuilder("CONNECTORDISCARDCATEGORY");
                    IMConnectorHeartBeatMsg connectorHeartBeatMsg = (IMConnectorHeartBeatMsg) imConnectorBuilder.buildBody();
                    connectorHeartBeatMsg.avSdkRule = connectorHeartBeatRsp.avSdkRule;
                    if (null != msgSender) {
                        sendMsg(imConnectorBuilder.getHeader(), null);
                    }
                    msg.obj = imConnectorBuilder.getHeader();
                    break;
                case 86017:
                    TIMAvManager.StreamRes streamRes = (TIMAvManager.StreamRes) extra;
                    // Only the first URL of the stream result is used, along with its channel id
                    // as text and the current push URL.
                    layerController.dispatchEvent(streamRes.getUrls().get(0).getUrl(), String.valueOf(streamRes.getChnlId()), JavRoom.pushUrl);
                    break;
                case 86018:
                    // Same dispatch with no stream URL or channel, keeping only the push URL.
                    layerController.dispatchEvent(null, null, JavRoom.pushUrl);
                    break;
                case 90114: // 切换摄像头结果
                    // extra carries the camera type as an Integer. On value 0, type 1 turns
                    // mirroring off for the local stream and type 0 turns it on; other types, or a
                    // non-zero value, change nothing.
                    int cameraType = (int) extra;
                    if (value == 0) {
                        if (cameraType == 1) {
                            controller.setMirrorEnabled(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), false);
                        } else if (cameraType == 0) {
                            controller.setMirrorEnabled(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), true);
                        }
                    }
                    break;
                case 90115:
                    // Hosts only: value 0 enables mirroring, 1 disables it, and any other value is
                    // ignored.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        if (value == 0) {
                            controller.applyMirror(true);
                        } else if (value == 1) {
                            controller.applyMirror(false);
                        }
                    }
                    break;

                case 81923: // 有摄像头画面
                    // For each id that now has video: the local id gets black-border render type
                    // 2. The peer's id is raised to z-order 0 and shown. Any other id goes to
                    // z-order 1, stays hidden and is announced with 98327. GL sizes are updated
                    // after every id.
                    String[] ids = (String[]) extra;
                    for (String id : ids) {
                        // The user id is the client id with its suffix stripped; it feeds the
                        // other-member record and the 98327 payload.
                        String userId = stripClientIdSuffix(id);
                        if (VideoMemberRegistry.selfMemberInfo.getLiveClientId().equals(id)) {
                            setBlackBorderRenderType(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), 2);
                        }
                        if (id.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                            setGLViewZOrder(id, 0);
                            setGLViewVisibility(id, VISIBLE);
                            if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                                // For audiences, a returning peer camera cancels the host-leaving
                                // runnable queued by 81924 and resets the main layer.
                                handler.removeCallbacksAndMessages(hostCameraToken);
                                if (null != mainLayerView) {
                                    mainLayerView.resetViews();
                                }
                            }
                            // The peer's stream is mirrored when the peer is the local user and
                            // controller duration is 0. Otherwise it is mirrored only if isMirror
                            // is "1", and border types are recomputed when neither portrait rect
                            // is set.
                            if (VideoMemberRegistry.peerMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId())
                                    && controller.getDuration() == 0) {
                                setMirrorEnabled(id, true);
                            } else {
                                setMirrorEnabled(id, !TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.isMirror()) && VideoMemberRegistry.selfMemberInfo.isMirror().equals("1"));
                                if (portraitVcRect == null && portraitMainRect == null) {
                                    updateBorderRenderType();
                                }
                            }
                        } else {
                            setGLViewZOrder(id, 1);
                            setGLViewVisibility(id, View.INVISIBLE);
                            // A remote id is recorded as the other member, with its stripped user
                            // id, and shown unmirrored.
                            if (!id.equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                                VideoMemberRegistry.otherMemberInfo.setLiveClientId(id);
                                VideoMemberRegistry.otherMemberInfo.setUserId(userId);
                                setMirrorEnabled(id, false);
                            } else { //默认它自己前置摄像头是镜像的
                                setMirrorEnabled(id, true);
                            }
                            // Any delayed no-camera report still queued for remote streams is
                            // cancelled before 98327 is sent.
                            handler.removeCallbacksAndMessages(remoteCameraToken);
                            JavLogger.debug("JavCore.JavView", "send EVENT_VC_HAS_CAMERA, userId:" + userId);
                            sendToHandlersWithObj(98327, userId);
                        }
                        updateGLViewSize();
                    }
                    break;
                case 81924: // 无摄像头画面
                    // Nothing is forwarded after the loop. Only an audience losing the peer's
                    // camera forwards the Message, once for each such id.
                    sendMsg = false;
                    String[] clientIds = (String[]) extra;
                    for (String deviceId : clientIds) {
                        setGLViewVisibility(deviceId, INVISIBLE);
                        final String userId = stripClientIdSuffix(deviceId);
                        if (deviceId.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                            if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                                // For audiences, the host-leaving UI appears two seconds from now
                                // unless a later 81923 for the peer cancels it through
                                // hostCameraToken.
                                handler.postAtTime(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != mainLayerView) {
                                            mainLayerView.showHostLeaving();
                                        }
                                    }
                                }, hostCameraToken, SystemClock.uptimeMillis() + 2000L);
                                forwardMessage(msg);
                            }
                        } else if (deviceId.equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                            // Loss of the local camera is reported to handlers at once.
                            JavLogger.debug("JavCore.JavView", "send EVENT_VC_NO_CAMERA, userId:" + userId);
                            sendToHandlersWithObj(98328, userId);
                        } else {
                            // Loss of a remote camera is reported only after two seconds. If 81923
                            // brings a remote camera back within that window, it cancels
                            // remoteCameraToken and no 98328 is sent.
                            handler.postAtTime(new Runnable() {
                                @Override
                                public void run() {
                                    JavLogger.debug("JavCore.JavView", "send EVENT_VC_NO_CAMERA, userId:" + userId);
                                    sendToHandlersWithObj(98328, userId);
                                }
                            }, remoteCameraToken, SystemClock.uptimeMillis() + 2000L);
                        }
                    }
                    break;

            }

            // Forwarding happens after the case logic, so handlers see changes made to msg, such
            // as the IM header set for 36866.
            if (sendMsg) {
                forwardMessage(msg);
            }
            if (showNotification) {
                // Tapping the notification broadcasts action.upload.log with the event value as
                // desc. With request code 0 and FLAG_UPDATE_CURRENT, a newer failure overwrites
                // the earlier extras.
                Intent i = new Intent("action.upload.log");
                i.putExtra("desc", String.valueOf(value));
                PendingIntent contentIntent = PendingIntent.getBroadcast(getContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getContext(), "jm_zhibo")
                        .setSmallIcon(com.selrelor.web.R.drawable.jm_notification_icon)
                        .setContentTitle(getResources().getString(com.selrelor.web.R.string.jm_app_name))
                        .setContentText("进入直播间失败了？点击报告直播问题")
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent);
                // The fixed id 123456 makes a repeated failure replace the earlier notification
                // rather than add another. closeUploadIntent is then set to fire 180000 ms of
                // elapsed realtime later.
                notificationManager.notify(123456, mBuilder.build());
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (1000 * 60 * 3), closeUploadIntent);
            }
        }
    };
}
