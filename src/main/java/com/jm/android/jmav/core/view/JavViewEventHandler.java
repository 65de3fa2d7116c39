/*
 * Routes each event from the live-room event source to the wrapped JavView: the event is copied
 * into a Message, the case for its code acts on the view, the member registry and RoomSession, and
 * the Message is then forwarded unless the case cleared shouldForward. Failure cases set
 * showNotify, which posts a report-problem notification and arms an alarm. The callback, listener
 * and task classes in this package hold this handler and reach the view through its view field, so
 * player restarts, error buttons and delayed camera notices share one view state. Delayed tasks
 * use the view's playLock and stopLock tokens so later events can cancel them.
 */
package com.jm.android.jmav.core.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.aw;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.event.EventListener;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMConnectorHeartBeatMsg;
import com.jm.android.jmav.core.live.LiveManager;
import com.jm.android.jmav.core.live.pip.window.PipWindow;
import com.jm.android.jmav.core.quality.strategy.tencent.ConnectorStrategy;
import com.jm.android.jmav.core.view.layer.factory.LayerViewFactory;
import com.jm.android.jmav.entity.ConnectorHeartBeatRsp;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.entity.LiveCreateRsp;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.util.LiveStatistics;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.web.R;
import com.tencent.av.TIMAvManager;

class JavViewEventHandler extends EventListener.EventAdapter {
    final JavView view;

    JavViewEventHandler(JavView javView) {
        this.view = javView;
    }

    @Override
    public void onEvent(int what, int arg1, Object data, String extra) {
        // Cleared by cases that handle the event fully themselves, so the Message is not forwarded
        // at the end.
        boolean shouldForward = true;
        // The base adapter runs before any case, so it sees the event even when case 1 returns
        // early.
        super.onEvent(what, arg1, data, extra);
        // The Message is built before the switch so a case can replace obj (as 36866 does) before
        // it is forwarded.
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = data;
        boolean showNotify = false;
        switch (what) {
            // Room prepared. While switching, the player is reset and the controller mode updated;
            // otherwise a nonzero room state drops the event entirely, with no forwarding and no
            // notification.
            case 1:
                if (this.view.switching) {
                    this.view.player.reset(new Object[0]);
                    this.view.controller.updateMode(this.view.switching, false);
                } else if (RoomSession.getRoomState() != 0) {
                    return;
                }
                if (!TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName())) {
                    this.view.setStreamEnabled(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName(), false);
                }
                // Permission bit 2 selects the host path, where data is a LiveCreateRsp; the else
                // branch treats data as a LiveJoinRsp.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                    LiveCreateRsp createResp = (LiveCreateRsp) data;
                    // forceStart is true only when isReconnect is exactly "1"; case 4098 later
                    // uses it to choose between prepare and a muted player restart.
                    this.view.forceStart = createResp.isReconnect.equals("1");
                    if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                        VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                    }
                    // Any room_type other than "show", including null or empty, gives NORMAL;
                    // "show" gives GRADE_ONE and drops one permission bit.
                    if (TextUtils.isEmpty(createResp.room_type) || !createResp.room_type.equals("show")) {
                        RoomSession.roomLevel = RoomSession.RoomLevel.NORMAL;
                    } else {
                        RoomSession.roomLevel = RoomSession.RoomLevel.GRADE_ONE;
                        VideoMemberRegistry.selfMemberInfo.removeJavPermission(1048576L);
                    }
                } else {
                    // joinInfo stays on the view so case 4098 can later read is_live from it.
                    this.view.joinInfo = data;
                    this.view.forceStart = false;
                    // This branch never assigns roomLevel, so the mask chosen depends on the level
                    // left by earlier code.
                    if (RoomSession.roomLevel == RoomSession.RoomLevel.GRADE_ONE) {
                        VideoMemberRegistry.selfMemberInfo.setJavPermission(175729L);
                    } else {
                        VideoMemberRegistry.selfMemberInfo.setJavPermission(1748593L);
                    }
                    // When the user id equals the live client id only the quality-strategy bit may
                    // be added; otherwise the mask is replaced again and, in a GRADE_ONE room, one
                    // bit is removed.
                    if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                        if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                            VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
                        }
                    } else {
                        VideoMemberRegistry.selfMemberInfo.setJavPermission(267446705L);
                        if (RoomSession.roomLevel == RoomSession.RoomLevel.GRADE_ONE) {
                            VideoMemberRegistry.selfMemberInfo.removeJavPermission(1048576L);
                        }
                    }
                    this.view.applyJoinInfo((LiveJoinRsp) this.view.joinInfo);
                    RoomSession.chatRoomId = ((LiveJoinRsp) this.view.joinInfo).cover;
                }
                // Config is initialised only after permissions and room level are settled, then
                // both layers are rebuilt for the current context.
                RoomSession.initConfig();
                this.view.vcLayer = LayerViewFactory.createVcLayer(this.view.getContext());
                this.view.mainLayer = LayerViewFactory.createMainLayer(this.view.getContext());
                // The listener is attached before refresh so the refreshed vc layer reports
                // through the view's layerListener.
                this.view.vcLayer.setListener(this.view.layerListener);
                this.view.setMainContent(this.view.vcLayer.refresh());
                this.view.setConnectContent(this.view.vcLayer);
                this.view.setMainContent(this.view.mainLayer);
                JavLogger.info("JavCore.JavView", "EventCallBack:PREPARE_ROOM_SUCCESS, mReconnect:" + this.view.forceStart);
                this.view.controller.isRunning();
                // 8193 is dispatched only once both layers are in place.
                this.view.dispatchEmpty(8193);
                break;
            // Room failure: the view is stopped, and the notification is shown for every arg1
            // except -304.
            case 2:
                this.view.stop();
                if (arg1 == -304) {
                    showNotify = false;
                    break;
                }
                showNotify = true;
                break;
            // With the error view already up, the event is consumed and the error state is redrawn
            // with retry and hide buttons; otherwise the view stops and the notification is shown.
            case 4097:
                if (this.view.isErrorViewShown()) {
                    shouldForward = false;
                    this.view.updateState(1, "当前网络情况不佳", new RetryClickListener(this), new HideVideoClickListener(this));
                    break;
                }
                this.view.stop();
                showNotify = true;
                break;
            // Both codes first apply a quality level for the current network type. Every branch
            // below ends in break, so control never falls into 4099.
            case 4098:
            case 4107:
                this.view.applyQualityLevel(NetworkUtils.getNetworkType(this.view.getContext()));
                // If the error view is showing it is cleared, after a release when permission bit
                // 4 is held, and nothing is started.
                if (this.view.isErrorViewShown()) {
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
                        this.view.release();
                    }
                    this.view.updateState(0, "", null, null);
                    break;
                } else {
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        // A host without forceStart just prepares the pipe; a reconnecting host
                        // restarts the player muted and paused, and PrepareCallbackOuter starts
                        // pushing on success. Both paths then start the stream controller.
                        if (!this.view.forceStart) {
                            this.view.pipe.prepare();
                        } else {
                            this.view.startPlayer(true, new PrepareCallbackOuter(this));
                            this.view.pipe.setAudioMuted(true);
                            this.view.setPaused(true);
                        }
                        this.view.streamController.start(this.view.getContext());
                        break;
                    }
                    // Viewers report the join event; if joinInfo says the room is not live
                    // (is_live null, empty or not "1"), message 4100 is scheduled 10000 ms later.
                    LiveStatistics.reportLiveEvent("c_join_live", String.valueOf(RoomSession.pendingRoomState), RoomSession.statisticsParam);
                    if (this.view.joinInfo != null) {
                        LiveJoinRsp joinRsp = (LiveJoinRsp) this.view.joinInfo;
                        if (TextUtils.isEmpty(joinRsp.is_live) || !joinRsp.is_live.equals("1")) {
                            this.view.sendDelayedMessage(4100, 10000L);
                        }
                    }
                    break;
                }
            case 4099:
                // Only a render from the peer's live client id is acted on and forwarded; any
                // other id, or null data, is consumed.
                if (VideoMemberRegistry.peerMemberInfo.getLiveClientId().equals(data)) {
                    JavLogger.info("JavCore.JavView", "host camera has render");
                    // The host only mutes; a viewer resets the stream controller and schedules
                    // message 8 after 300 ms.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        this.view.setAudioMuted(true);
                    } else {
                        this.view.streamController.reset();
                        this.view.sendDelayed(8, 300);
                    }
                } else {
                    shouldForward = false;
                    break;
                }
                break;
            case 4101:
                // Handled only when the local user is the one stored in otherMemberInfo. A nonzero
                // arg1 reports -210 through 98322; zero starts startPlayer(false) with
                // CameraRecoverCallback, which then calls startPlayer(true) with
                // CameraRecoverRetryCallback.
                if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                    if (arg1 != 0) {
                        this.view.dispatchObject(98322, Integer.valueOf(-210));
                        break;
                    }
                    this.view.startPlayer(false, new CameraRecoverCallback(this));
                    break;
                }
                break;
            case 4103:
                // In activity display, code 1005 for a viewer is consumed and replaced by the
                // error state with the Two listeners; in PIP display the live window is dismissed
                // and the event is still forwarded.
                switch (LiveManager.getInstance().getDisplayType()) {
                    case ACTIVITY:
                        if (arg1 == 1005 && !VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                            shouldForward = false;
                            this.view.updateState(1, "当前网络情况不佳", new RetryClickListenerTwo(this), new HideVideoClickListenerTwo(this));
                        }
                        break;
                    case PIP:
                        LiveManager.getInstance().dismissLive((PipWindow.DismissCallback) null);
                        break;
                    default:
                        break;
                }
                break;
            case 8194:
                // Same two-stage restart as 4101 but through ReconnectCallback, and only while the
                // current strategy is a ConnectorStrategy and the video-call state is CONNECTING.
                if ((VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() instanceof ConnectorStrategy) && RoomSession.getVcState() == RoomSession.VcState.CONNECTING) {
                    if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.otherMemberInfo.getUserId())) {
                        break;
                    } else if (arg1 != 0) {
                        this.view.dispatchObject(98322, Integer.valueOf(-210));
                        break;
                    } else {
                        this.view.startPlayer(false, new ReconnectCallback(this));
                        break;
                    }
                }
                break;
            case 12289:
                this.view.streamController.update(data);
                break;
            case 32777:
                this.view.stop();
                showNotify = true;
                break;
            case 32778:
                // Same muted, paused restart as the forceStart path of 4098, with JoinCallback
                // starting the push on success.
                this.view.startPlayer(true, new JoinCallback(this));
                this.view.pipe.setAudioMuted(true);
                this.view.setPaused(true);
                break;
            case 36865:
                // The same msg is forwarded after this call, so anything the handler sets on it
                // reaches listeners.
                this.view.handleHeartBeat((HeartBeatRsp) data, msg);
                break;
            case 36866: {
                // The IM header is sent only when a controller exists, but msg.obj is replaced
                // with it in every case, so listeners receive the header rather than the
                // ConnectorHeartBeatRsp.
                ConnectorHeartBeatRsp heartBeatRsp = (ConnectorHeartBeatRsp) data;
                MessageBuilder imMessage = new MessageBuilder("CONNECTORDISCARDCATEGORY");
                ((IMConnectorHeartBeatMsg) imMessage.buildBody()).avSdkRule = heartBeatRsp.avSdkRule;
                if (this.view.controller != null) {
                    this.view.sendImMessage(imMessage.getHeader(), null);
                }
                msg.obj = imMessage.getHeader();
                break;
            }
            case 40961:
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                    this.view.controller.updateMode(false, false);
                    break;
                }
                break;
            case 81923:
                // data is an array of live client ids reporting a camera; each id is classed as
                // self, peer or other, and rects are updated after every id. Example: for {peerId,
                // idB}, peerId gets render mode 0 and client mode 0, while idB gets render mode 1
                // and client mode 4, is stored in otherMemberInfo and announced through 98327.
                int len = ((String[]) data).length;
                for (int i = 0; i < len; i++) {
                    String clientId = ((String[]) data)[i];
                    String userId = this.view.trimTail(clientId);
                    // This check is separate from the peer check below, so an id that is both self
                    // and peer gets both treatments.
                    if (VideoMemberRegistry.selfMemberInfo.getLiveClientId().equals(clientId)) {
                        this.view.setStreamMode(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), 2);
                    }
                    if (clientId.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                        this.view.setRenderMode(clientId, 0);
                        this.view.onClientMode(clientId, 0);
                        // A viewer cancels the LayerRefreshTask that case 81924 posts under
                        // playLock and clears the main layer.
                        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                            this.view.handler.removeCallbacksAndMessages(this.view.playLock);
                            if (this.view.mainLayer != null) {
                                this.view.mainLayer.clear();
                            }
                        }
                        // The stream flag is true when the peer is the local user on camera id 0;
                        // otherwise it is true only if isMirror is exactly "1", and updateStrategy
                        // runs only while both rects are null.
                        if (VideoMemberRegistry.peerMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId()) && this.view.pipe.getCameraId() == 0) {
                            this.view.setStreamEnabledIfReady(clientId, true);
                        } else {
                            this.view.setStreamEnabledIfReady(clientId, !TextUtils.isEmpty(VideoMemberRegistry.selfMemberInfo.isMirror()) && VideoMemberRegistry.selfMemberInfo.isMirror().equals("1"));
                            if (this.view.normalRect == null && this.view.fullRect == null) {
                                this.view.updateStrategy();
                            }
                        }
                    } else {
                        this.view.setRenderMode(clientId, 1);
                        this.view.onClientMode(clientId, 4);
                        if (!clientId.equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                            VideoMemberRegistry.otherMemberInfo.setLiveClientId(clientId);
                            VideoMemberRegistry.otherMemberInfo.setUserId(userId);
                            this.view.setStreamEnabledIfReady(clientId, false);
                        } else {
                            this.view.setStreamEnabledIfReady(clientId, true);
                        }
                        // Cancels every pending NoCameraNotifyTask under stopLock, not only this
                        // user's, so a camera arriving within 2000 ms suppresses the no-camera
                        // notice.
                        this.view.handler.removeCallbacksAndMessages(this.view.stopLock);
                        JavLogger.info("JavCore.JavView", "send EVENT_VC_HAS_CAMERA, userId:" + userId);
                        this.view.dispatchObject(98327, userId);
                    }
                    this.view.updateRects();
                }
                break;
            case 81924:
                // data lists live client ids that lost their camera, and the event is not
                // forwarded as a whole. A viewer refreshes the layer 2000 ms after peer loss, self
                // loss is reported at once through 98328, and other users get a NoCameraNotifyTask
                // 2000 ms later that case 81923 can cancel.
                shouldForward = false;
                int length = ((String[]) data).length;
                for (int i = 0; i < length; i++) {
                    String id = ((String[]) data)[i];
                    this.view.onClientMode(id, 4);
                    String userId = this.view.trimTail(id);
                    if (id.equals(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                        if (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                            this.view.handler.postAtTime(new LayerRefreshTask(this), this.view.playLock, SystemClock.uptimeMillis() + 2000);
                            // msg is forwarded here once for each matching peer id, and only for
                            // viewers.
                            this.view.forwardMessage(msg);
                        }
                    } else if (id.equals(VideoMemberRegistry.selfMemberInfo.getLiveClientId())) {
                        JavLogger.info("JavCore.JavView", "send EVENT_VC_NO_CAMERA, userId:" + userId);
                        this.view.dispatchObject(98328, userId);
                    } else {
                        this.view.handler.postAtTime(new NoCameraNotifyTask(this, userId), this.view.stopLock, SystemClock.uptimeMillis() + 2000);
                    }
                }
                break;
            case 86017:
                TIMAvManager.StreamRes result = (TIMAvManager.StreamRes) data;
                // Only the first URL of the StreamRes is used, so the list must be non-empty; the
                // channel id is passed as a string.
                this.view.streamController.setLiveUrl(((TIMAvManager.LiveUrl) result.getUrls().get(0)).getUrl(), String.valueOf(result.getChnlId()), RoomSession.groupId);
                break;
            case 86018:
                // Clears the live URL and channel while keeping the group id.
                this.view.streamController.setLiveUrl(null, null, RoomSession.groupId);
                break;
            case 90113:
                break;
            case 90114: {
                // data is unboxed from an Integer. With arg1 0, state 1 disables and state 0
                // enables the local stream; other states or arg1 values change nothing.
                int streamState = (Integer) data;
                if (arg1 == 0) {
                    if (streamState == 1) {
                        this.view.pipe.setStreamEnabled(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), false);
                        break;
                    } else if (streamState == 0) {
                        this.view.pipe.setStreamEnabled(VideoMemberRegistry.selfMemberInfo.getLiveClientId(), true);
                        break;
                    }
                }
                break;
            }
            case 90115:
                // Host only: arg1 0 mutes and 1 unmutes the pipe audio; other values leave it as
                // is.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                    if (arg1 == 0) {
                        this.view.pipe.setAudioMuted(true);
                        break;
                    }
                    if (arg1 == 1) {
                        this.view.pipe.setAudioMuted(false);
                        break;
                    }
                }
                break;
            case 98315:
            case 98316:
                break;
            default:
                break;
        }
        // Forwarding happens before the notification, so listeners see the event even when a
        // report prompt follows.
        if (shouldForward) {
            this.view.forwardMessage(msg);
        }
        if (showNotify) {
            // Notify the user and let them report the problem
            Intent serviceIntent = new Intent("action.upload.log");
            // arg1 is sent as the desc extra, so the report carries the failure code.
            serviceIntent.putExtra("desc", String.valueOf(arg1));
            // FLAG_UPDATE_CURRENT: an existing intent's "desc" extra
            // is replaced by this code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.view.getContext(), 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.view.notificationManager.notify(123456, new aw.d_2(this.view.getContext()).a(R.drawable.jm_notification_icon).a("示例商城").b("进入直播间失败了？点击报告直播问题").b(true).a(pendingIntent).a());
            // Type 2 is ELAPSED_REALTIME_WAKEUP, matching the elapsedRealtime base, so
            // closeUploadIntent fires 180000 ms (3 minutes) after the failure.
            this.view.alarmManager.set(2, SystemClock.elapsedRealtime() + 180000L, this.view.closeUploadIntent);
        }
    }
}
