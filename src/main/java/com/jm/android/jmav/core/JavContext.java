/*
 * Runs one live audio and video session on the AV SDK. It creates and starts an AVContext, enters,
 * switches and leaves a room, and exposes camera, microphone, speaker, beauty, quality and
 * stream-push controls through the ExtendedPlayerControl methods. sendCommandAsync begins the
 * chain createAvContext, startAvContext, enterRoom, and its asynchronous callbacks move the shared
 * JavRoom room state from 0 through 1 to 2. release moves the state to 3, and the stopAndCleanup
 * and destroyAvContext pair ends it at 4; in this class only sendCommand sets it back to 0.
 * Results go out as numbered events through eventCallback, while retries, delays and replies to
 * callers are posted on mainHandler.
 */
package com.jm.android.jmav.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.control.ExtendedPlayerControl;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.quality.QualityMonitorHandler;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.jm.android.jmav.core.quality.strategy.factory.StrategyFactory;
import com.jm.android.jmav.core.video.JavGLViewGroup;
import com.tencent.TIMCallBack;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

public class JavContext implements ExtendedPlayerControl {

    /**
     * Read for shared preferences in enterRoom; its application context is what
     * AVContext.createInstance receives.
     */
    private Context context;
    /**
     * Runs on the main looper. qualityCallback starts it and the two-argument stopAndCleanup stops
     * it, and its results may change the quality level through the callback set in the
     * constructor.
     */
    QualityMonitorHandler qualityMonitor;

    /**
     * Speaker state that qualityCallback applies through setMuted. applyDefaults sets it,
     * setMuted(true) latches it to true, and setMuted(false) never clears it.
     */
    boolean autoEnableSpeaker = true;

    /**
     * Channel ids from successful stream-push starts in reset. release stops pushing when this
     * list is non-empty, and stopVideoStreamer empties it after either outcome.
     */
    ArrayList<Long> streamChannelIds = new ArrayList<Long>(1);

    /**
     * Built in createAvContext around qualityCallback. destroyAvContext(true) destroys it and sets
     * it to null, which is why most view setters check it first.
     */
    private JavGLViewGroup videoRenderer;

    /**
     * Only the quality monitor is built here; no SDK object exists until sendCommandAsync reaches
     * createAvContext.
     */
    public JavContext(Context context) {
        JavLogger.debug("JavCore.JavContext", "JavContext constructor");

        this.context = context;

        qualityMonitor = new QualityMonitorHandler(Looper.getMainLooper());
        qualityMonitor.setCallback(new QualityMonitorHandler.AnalysisCallback() {
            @Override
            public void onResult(JavStrategyResult result) {
                JavLogger.error("JavCore.JavContext", "AnalyzeCallback onAnalyzed, result:" + result.suggestion);
                QualityLevel setting = QualityStrategy.getSuggestionSetting(result.suggestion);
                // A suggestion is applied only when hasJavPermission(4L) holds, the strategy maps
                // it to a setting, and that setting's name differs from the current one. Repeating
                // the current level therefore makes no SDK call.
                if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)
                        && setting != null
                        && !setting.name.equals(VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name))
                {
                    setQualityLevel(setting);
                }
                // Event 12289 is forwarded whether or not the level changed.
                eventCallback.logEvent(12289, 0, result, "AnalyzeCallback onAnalyzed, result:" + result.suggestion);
            }
        });
    }
    /**
     * Set when AVContext.start succeeds and cleared only by destroyAvContext(true). Together with
     * startParam it lets sendCommandAsync reuse a running context.
     */
    boolean contextStarted = false;

    /**
     * The start parameters the current avContext was started with. They are compared with
     * JavRoom.startParam to decide whether the context can be reused.
     */
    private AVContext.StartParam startParam = null;

    /**
     * Changed only by a successful enableCamera callback. release keeps retrying while this is
     * true.
     */
    boolean cameraEnabled = false;
    /**
     * Camera passed to enableCamera. It is updated after a successful switch and reset to
     * back-facing by applyDefaults.
     */
    int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * new Handler() binds to the looper of the thread that constructs this object. Every delayed
     * retry and every reply to a caller is posted here.
     */
    Handler mainHandler = new Handler();
    /**
     * Tag given to postAtTime in release and to removeCallbacksAndMessages in onExitRoomComplete.
     */
    private Object handlerToken = new Object();

    // Define JavQualityCallBack.
    private PlayerControl.EventLogger qualityCallback = new PlayerControl.EventLogger() {
        @Override
        public void logEvent(int classId, int eventId, Object obj, String description) {
            // Handed to JavGLViewGroup. Each event it delivers starts the quality monitor and
            // applies autoEnableSpeaker through setMuted before being forwarded, so the speaker
            // that enterRoom leaves off gets enabled here when autoEnableSpeaker is true.
            super.logEvent(classId, eventId, obj, description);
            qualityMonitor.start(JavContext.this);
            setMuted(autoEnableSpeaker);
            eventCallback.logEvent(classId, eventId, obj, description);
        }
    };

    /**
     * The default listener only calls the base logEvent. setEventListener replaces it, and every
     * inner callback reads this field when it fires, so a replacement also reaches callbacks
     * already pending.
     */
    PlayerControl.EventLogger eventCallback = new PlayerControl.EventLogger() {
        @Override
        public void logEvent(int classId, int eventId, Object obj, String description) {
            super.logEvent(classId, eventId, obj, description);
        }
    };

    /**
     * Null until createAvContext and again after destroyAvContext(true). setMicVolumeGain,
     * getVideoHeight, setPositionMillis and requestRemoteVideoViews use it without a null check,
     * so they require a created context.
     */
    AVContext avContext;
    /**
     * Read once by createAvContext when it builds the renderer. A later setRenderView therefore
     * does not reach a renderer that already exists.
     */
    private ViewGroup contentView;


    // Define AudioDelegate.
    AVAudioCtrl.Delegate audioDelegate = new AVAudioCtrl.Delegate() {
        @Override
        protected void onOutputModeChange(int audioMode) {
            // Reports each audio output mode change as event 90115, with the new mode as the event
            // id. startAvContext installs this delegate once the SDK has started.
            eventCallback.logEvent(90115,
                    audioMode,
                    null,
                    "onOutputModeChange, current output mode:" + audioMode);
        }
    };

    /**
     * Frames are offered by the source 0 branch and polled by the source 3 branch in arrival
     * order. The LinkedList is unbounded, so frames pile up when source 0 delivers more than
     * source 3 takes.
     */
    Queue<AVAudioCtrl.AudioFrameWithByteBuffer> audioFrameQueue = new LinkedList<AVAudioCtrl.AudioFrameWithByteBuffer>();

	// Queues captured frames (source 0) and hands them back for source 3.
	private AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer audioDataCallback = new AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer() {
		@Override
		public int onComplete(AVAudioCtrl.AudioFrameWithByteBuffer inAudioFrame, int audioSourceType) {
            // Returns 1 for a null frame and for a source 3 request when nothing is queued; any
            // other source type is accepted unchanged with 0.
            int ret = 1;
			if (inAudioFrame != null)
            {
                switch (audioSourceType)
                {
                    case 0:
                        audioFrameQueue.offer(inAudioFrame);
                        ret = 0;
                        break;
                    case 3:
                        AVAudioCtrl.AudioFrameWithByteBuffer currentFrame = audioFrameQueue.poll();
                        if (currentFrame != null) {
                            // The queued frame's buffer reference and format fields are copied
                            // into the SDK's frame, so source 3 receives a frame captured earlier.
                            inAudioFrame.data = currentFrame.data;
                            inAudioFrame.sampleRate = currentFrame.sampleRate;
                            inAudioFrame.channelNum = currentFrame.channelNum;
                            inAudioFrame.bits = currentFrame.bits;
                            inAudioFrame.dataLen = currentFrame.dataLen;
                            ret = 0;
                        }
                        break;
                    default:
                        ret = 0;
                        break;
                }
            }
			return ret;
		}
	};

    private boolean audioEnabled = false;

    /**
     * Expects a ViewGroup; any other View fails the cast with ClassCastException.
     */
    @Override
    public void setRenderView(View view) {
        contentView = (ViewGroup)view;
    }

    /**
     * Hardware decode and encode are requested only when both the HwCodec preference (default
     * true) and JavRoom.isShowing are true. The current quality setting name becomes the control
     * role, room creation is allowed only when hasJavPermission(2L) holds, and the speaker starts
     * off. The returned 0 only means the request was issued; the outcome arrives in
     * onEnterRoomComplete.
     */
    int enterRoom() {
        Context context = this.context;
        SharedPreferences settingsPref = context.getSharedPreferences("AvContextSetting", Context.MODE_PRIVATE);
        Boolean isEnableHwCodec = settingsPref.getBoolean("HwCodec", true);
        isEnableHwCodec = isEnableHwCodec && JavRoom.isShowing;
        // 加入房间
        JavLogger.debug("JavCore.JavContext", String.format(Locale.getDefault(), "enterRoom, roomId:%d, enable hardware codec:%b", JavRoom.roomIndex, isEnableHwCodec));
        AVRoomMulti.EnterParam.Builder builder = new AVRoomMulti.EnterParam.Builder(JavRoom.roomIndex);
        builder.auth(VideoMemberRegistry.selfMemberInfo.getPrivilege(), null)
                .avControlRole(VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name)
                .autoCreateRoom(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L))
                .videoRecvMode(1)
                .isEnableHwDec(isEnableHwCodec)
                .isEnableHwEnc(isEnableHwCodec)
                .isEnableSpeaker(false);

        avContext.enterRoom(new RoomEventListener(), builder.build());
        return 0;
    }

    /**
     * Acts only in room state 4: it moves to state 0 so sendCommandAsync may start again, then
     * applies defaults with params[0]. params[0] must be a Boolean speaker flag; in any other
     * state the call does nothing.
     */
    @Override
    public void sendCommand(Object... params) {
        if (JavRoom.roomState == 4) {
            JavRoom.setRoomState(0);
            applyDefaults((boolean)params[0]);
        }
    }

    /**
     * Restores per-session defaults: camera off and back-facing, whitening 1.0, beauty 3.0, and
     * the member's default quality strategy. Because immediate is false, the strategy is recorded
     * without an SDK call.
     */
    private void applyDefaults(boolean whetherEnableSpeaker) {
        autoEnableSpeaker = whetherEnableSpeaker;
        cameraEnabled = false;
        cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        whiteningParam = 1.0F;
        beautyParam = 3.0F;
        setBoolOption(VideoMemberRegistry.selfMemberInfo.getDefaultQualityStrategyName(), false);
    }

    @Override
    public void sendCommandAsync(Object... params) {
        JavLogger.debug("JavCore.JavContext",
                String.format(Locale.getDefault(),
                        "startLive, roomId:%d, authBits:0x%X",
                        JavRoom.roomIndex, VideoMemberRegistry.selfMemberInfo.getPrivilege()));

        // Starting requires room state 0, and the state moves to 1 before any SDK work.
        if (JavRoom.roomState != 0) {
            JavLogger.warn("JavCore.JavContext",
                    String.format("Cannot call startLive() before prepareLive(), current room state: %s, terminate startLive()",
                            JavRoom.roomState));
            return;
        }

        JavRoom.setRoomState(1);

        // A started context is reused only when both identifier and sdkAppId match
        // JavRoom.startParam. Otherwise it is force-stopped and destroyed, which sets state 4, and
        // createAvContext then runs from mainHandler. A successful entry later sets state 2.
        if (contextStarted && avContext != null && startParam != null) {
            if (!startParam.identifier.equals(JavRoom.startParam.identifier)
                    || startParam.sdkAppId != JavRoom.startParam.sdkAppId) {
                stopAndCleanup(true, true, new Runnable() {
                    @Override
                    public void run() {
                        createAvContext();
                    }
                });
            } else {
                enterRoom();
            }
        } else {
            createAvContext();
        }
    }

    /**
     * The renderer is built before the null check, so it exists even if creation fails. In that
     * case cleanup with no context only sets state 4, and event 4097 carries code -200.
     */
    void createAvContext() {
        avContext = AVContext.createInstance(context.getApplicationContext(),
                true);
        videoRenderer = new JavGLViewGroup(this, contentView, qualityCallback);

        // 配置进行直播场景使用的AVContext
        startParam = JavRoom.startParam;
        if (avContext == null) {
            stopAndCleanup(false, false);
            eventCallback.logEvent(4097,
                    -200,
                    null,
                    "AVContext create failed");
        } else {
            JavLogger.info("JavCore.JavContext", "createAvContext success, sdk ver:" + AVContext.getVersion());
            startAvContext();
        }
    }

    /**
     * Start is asynchronous, and the returned 0 only says start was called. Success marks the
     * context started, installs audioDelegate and enters the room. Failure destroys the context
     * and sends event 4097 with -202 and the SDK result.
     */
    int startAvContext() {
        JavLogger.debug("JavCore.JavContext", "startAvContext");

        // 启动SDK
        avContext.start(JavRoom.startParam, new AVCallback() {
            @Override
            public void onComplete(int result, String s) {
                JavLogger.debug("JavCore.JavContext", "startAvContext complete, result: " + result + "desc:" + s);
                if (result == 0) {
                    contextStarted = true;
                    if (avContext != null && avContext.getAudioCtrl() != null) avContext.getAudioCtrl().setDelegate(audioDelegate);
                    enterRoom();
                } else {
                    stopAndCleanup(false, true);
                    eventCallback.logEvent(4097, -202, result, "startAvContext failed:" + s);
                }
            }
        });

        return 0;
    }

    /**
     * Passes enabled straight to enableSpeaker, so true turns the speaker on. Returns false when
     * no audio control exists.
     */
    @Override
    public boolean setMuted(boolean enabled) {
        boolean ret = false;

        if (avContext == null || avContext.getAudioCtrl() == null) ret = false;
        else {
            ret = avContext.getAudioCtrl().enableSpeaker(enabled);
            if (enabled && !autoEnableSpeaker) autoEnableSpeaker = true;
        }

        JavLogger.debug("JavCore.JavContext", "setSpeakerEnabled, enabled:" + enabled + " result:" + ret);
        return ret;
    }

    private boolean hasCameraVideo;

    /**
     * Receives room callbacks; enterRoom passes a new instance on each call.
     */
    private class RoomEventListener implements AVRoomMulti.EventListener {

        @Override
        public void onEnterRoomComplete(int result, String desc) {
            JavLogger.debug("JavCore.JavContext", String.format(Locale.ENGLISH,
                    "onEnterRoomComplete, result:%d, desc:%s", result, desc));
            // Success needs result 0 and a context that still exists. Otherwise the context is
            // force-stopped and destroyed, and event 4097 carries -204 with the SDK result.
            if (result == 0 && avContext != null) {
                JavRoom.setStartTime(System.currentTimeMillis());
                avContext.getAudioCtrl().startTRAEService();
                /// 在进房之后去初始化工作
                videoRenderer.startPreview();
                // Event 4098 goes out before the state becomes 2, so a listener reading getState
                // inside it still sees the earlier state.
                eventCallback.logEvent(4098, result, null, desc);
                JavRoom.setRoomState(2);
            } else {
                stopAndCleanup(true, true);
                eventCallback.logEvent(4097,
                        -204,
                        result,
                        "onEnterRoomComplete, failed:" + result);
            }
        }

        @Override
        public void onExitRoomComplete() {
            JavLogger.debug("JavCore.JavContext", "onExitRoomComplete");
            // Cancels the 8000 ms exit fallback that release posted.
            mainHandler.removeCallbacksAndMessages(handlerToken);
            eventCallback.logEvent(4102, 0, null, "onExitRoomComplete");
            if (avContext.getAudioCtrl() != null) {
                avContext.getAudioCtrl().stopTRAEService();
                avContext.getAudioCtrl().changeAudioCategory(2);
            }
            // The SDK is not destroyed here, so the context and contextStarted survive. The next
            // sendCommandAsync can then re-enter with enterRoom alone if the start parameters
            // still match.
            stopAndCleanup(false, false);
        }

        @Override
        public void onRoomDisconnect(int result, String desc) {
            JavLogger.debug("JavCore.JavContext",
                    String.format(Locale.ENGLISH, "onRoomDisconnect, result:%d, desc:%s", result, desc));
            if (avContext.getAudioCtrl() != null) {
                avContext.getAudioCtrl().stopTRAEService();
                avContext.getAudioCtrl().changeAudioCategory(2);
            }
            // Same teardown as a normal exit, but event 4103 is sent after cleanup, when the room
            // state is already 4.
            stopAndCleanup(false, false);
            eventCallback.logEvent(4103, result, null, desc);
        }

        @Override
        public void onRoomEvent(int eventType, int subEventType, Object data) {
            JavLogger.debug("JavCore.JavContext",
                    String.format(Locale.ENGLISH, "onRoomEvent, event_type:%d, subevent_ype:%d", eventType, subEventType));
        }

        @Override
        public void onSwitchRoomComplete(int result, String desc) {
            JavLogger.debug("JavCore.JavContext",
                    String.format(Locale.ENGLISH, "onSwitchRoomComplete, result:%d, desc:%s", result, desc));
            // State 2 and a new start time are set whatever result says; the result travels only
            // in event 4107.
            JavRoom.setStartTime(System.currentTimeMillis());
            JavRoom.setRoomState(2);
            eventCallback.logEvent(4107, result, null, desc);
        }

        @Override
        public void onPrivilegeDiffNotify(int privilege) {
            JavLogger.debug("JavCore.JavContext",
                    String.format("OnPrivilegeDiffNotify, privilege:0x%x", privilege));
        }

        @Override
        public void onEndpointsUpdateInfo(int eventId, String[] ids) {
            // Event 3 adds a view and a registry entry per id, then requests remote views. Event 4
            // reports 81924 first, then removes the views and members. Event 2 only clears
            // hasCameraVideo.
            switch (eventId) {
                case 2:
                    hasCameraVideo = false;
                    break;
                // endpoints started sending camera video
                case 3:
                    JavLogger.debug("JavCore.JavContext",
                            String.format(Locale.getDefault(),
                                    "onEndpointsUpdateInfo, eventId:%d, ids count:%d",
                                    eventId,
                                    ids.length));

                    for (int i = 0; i < ids.length; i++) {
                        JavLogger.debug("JavCore.JavContext",
                                String.format(Locale.getDefault(),
                                        "onEndpointsUpdateInfo, id[%d]:%s",
                                        i, ids[i]));
                        videoRenderer.addVideoView(ids[i]);
                    }
                    JavLogger.debug("JavCore.JavContext",
                            "onEndpointsUpdateInfo:has_camera_video");
                    VideoMemberRegistry.addMembers(ids);
                    // Requests every registry member with direction 0 in one list, not only the
                    // ids just added.
                    requestRemoteVideoViews();
                    eventCallback.logEvent(81923,
                            0,
                            ids,
                            "EVENT_ID_ENDPOINT_HAS_CAMERA_VIDEO");
                    hasCameraVideo = true;
                    break;
                // endpoints stopped sending camera video
                case 4:
                    JavLogger.debug("JavCore.JavContext",
                            String.format(Locale.getDefault(),
                                    "onEndpointsUpdateInfo, eventId:%d, ids count:%d",
                                    eventId,
                                    ids.length));

                    eventCallback.logEvent(81924,
                            0,
                            ids,
                            "EVENT_ID_ENDPOINT_NO_CAMERA_VIDEO");

                    for (int i = 0; i < ids.length; i++) {
                        JavLogger.debug("JavCore.JavContext",
                                String.format(Locale.getDefault(),
                                        "onEndpointsUpdateInfo, id[%d]:%s",
                                        i, ids[i]));
                        videoRenderer.removeVideoView(ids[i]);
                    }
                    JavLogger.debug("JavCore.JavContext",
                            "onEndpointsUpdateInfo:no_camera_video");
                    VideoMemberRegistry.removeMembers(ids);
                    hasCameraVideo = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onHwStateChangeNotify(boolean disableHWDecode, boolean disableHWEncode, boolean disableHWLinuxOpt, String detailDesc) {
        }

        @Override
        public void onCameraSettingNotify(int width, int height, int fps) {
        }

        @Override
        public void onDisableAudioIssue() {
        }

        @Override
        public void onSemiAutoRecvCameraVideo(String[] ids) {
            // Adds views and registry members for the ids but, unlike endpoint event 3, sends no
            // view request and no event.
            JavLogger.debug("JavCore.JavContext",
                    String.format("OnSemiAutoRecvCameraVideo, ids count:%d", ids.length));
            for (int i = 0; i < ids.length; i ++)
            {
                JavLogger.debug("JavCore.JavContext",
                        String.format(Locale.getDefault(),
                                "OnSemiAutoRecvCameraVideo, id[%d]:%s",
                                i, ids[i]));
                if (videoRenderer != null)
                    videoRenderer.addVideoView(ids[i]);
            }
            VideoMemberRegistry.addMembers(ids);
        }
    }

    private float whiteningParam;
    private float beautyParam;

    public Context getContext() {
        return context;
    }

    /**
     * Clears the start time and stops the quality monitor, then runs the shared cleanup without a
     * follow-up task.
     */
    void stopAndCleanup(boolean forceStop, boolean destroySdk) {
        JavRoom.setStartTime(0L);
        qualityMonitor.stop();
        stopAndCleanup(forceStop, destroySdk, null);
    }

    /**
     * Registry members are cleared first. With no context only the room state is set to 4.
     * Otherwise forceStop stops the audio service and the context before destroyAvContext, and
     * workThread is posted only afterwards, so it sees avContext already null when destroySdk is
     * true.
     */
    private void stopAndCleanup(boolean forceStop, boolean destroySdk, Runnable workThread) {
        JavLogger.debug("JavCore.JavContext", "onDestroy");
        VideoMemberRegistry.clearMembers();

        if(avContext == null){
            JavRoom.setRoomState(4);
        }else{
            if (forceStop) {
                avContext.getAudioCtrl().stopTRAEService();
                avContext.stop();
            }
            destroyAvContext(destroySdk);
            if (workThread != null) {
                mainHandler.post(workThread);
            }
        }
    }

    /**
     * destroySdk true drops contextStarted, the context and the renderer; an exception from
     * destroy is logged and ignored. false keeps both and only releases the renderer's video
     * views. The room state ends at 4 either way.
     */
    private void destroyAvContext(boolean destroySdk) {
        if (destroySdk) {
            contextStarted = false;
            if (avContext != null) {
                try {
                    avContext.destroy();
                    JavLogger.debug("JavCore.JavContext", "AvContext destroyed");
                } catch (Exception e) {
                    JavLogger.error("JavCore.JavContext", "SDK bug");
                }
            }
            avContext = null;
            if (videoRenderer != null)
                videoRenderer.destroy();
            videoRenderer = null;
        } else {
            if (videoRenderer != null)
                videoRenderer.releaseAllVideoViews();
        }
        JavRoom.setRoomState(4);
    }

    /**
     * Builds parallel id and view arrays from registry members with direction 0; with no members,
     * no request is made. A nonzero result re-sends the request with the registry as it stands
     * then, and this repeats until a result of 0.
     */
    void requestRemoteVideoViews() {
        ArrayList<VideoMemberRegistry.VideoMember> videoMembers = VideoMemberRegistry.getMembersByDirection(0);
        int len = videoMembers.size();
        String[] strings = new String[len];
        AVView[] views = new AVView[len];
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                strings[i] = videoMembers.get(i).memberId;
                views[i] = videoMembers.get(i).view;
            }

            avContext.getRoom().requestViewList(strings, views, len, new AVRoomMulti.RequestViewListCompleteCallback() {
                @Override
                public void OnComplete(String[] ids, AVView[] avViews, int size, int result, String desc) {
                    JavLogger.debug("JavCore.JavContext",
                            String.format(Locale.getDefault(),
                                    "requestView OnComplete, size:%d, result:%d, desc:%s",
                                    size, result, desc));
                    if (result != 0) {
                        requestRemoteVideoViews();
                    }
                }
            });
            JavLogger.debug("JavCore.JavContext",
                    String.format(Locale.getDefault(),
                            "requestView, size:%d, result:%d", len, 0));
        }
    }

    /**
     * Behaviour depends on room state. State 3 or above returns at once and state 0 jumps straight
     * to 4. While the camera is on or the state is 1, the call retries every 300 ms; for example,
     * state 2 with the camera on keeps retrying until the camera is off.
     */
    @Override
    public void release() {
        JavLogger.debug("JavCore.JavContext", "stopLive, roomId:" + JavRoom.roomIndex);
        if (JavRoom.roomState >= 3) {
            return;
        }
        if (JavRoom.roomState == 0) {
            JavRoom.setRoomState(4);
        } else if (cameraEnabled || JavRoom.roomState == 1) {
            JavLogger.debug("JavCore.JavContext", String.format(Locale.getDefault(),
                    "stopLive retry mCameraEnabled:%b, roomState:%d", cameraEnabled, JavRoom.roomState));
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 300);
        } else {
            // Past the waiting cases the state becomes 3, any stream push is stopped, and exitRoom
            // is called. A nonzero return from exitRoom forces a full stop and destroy at once.
            JavRoom.setRoomState(3);
            if (avContext == null) {
                JavRoom.setRoomState(4);
            } else {
                if (streamChannelIds.size() > 0) stopVideoStreamer();
                if (avContext.exitRoom() != 0) {
                    stopAndCleanup(true, true);
                } else {
                    // The exit fallback is tagged with handlerToken so onExitRoomComplete can
                    // cancel just this message. After 8000 ms it forces a full stop only if the
                    // room is still in state 3 by then. A normal exit cancels it before that.
                    mainHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (JavRoom.roomState == 3) {
                                stopAndCleanup(true, true);
                            }
                        }
                    }, handlerToken, SystemClock.uptimeMillis() + 8000);
                }
            }
        }
    }
    
    @Override
    public void setEventListener(PlayerControl.EventLogger listener) {
        eventCallback = listener;
    }

    /**
     * Switches rooms only from state 2. The speaker goes off, defaults are restored with
     * autoEnableSpeaker true, the state becomes 1 and views are released before switchRoom.
     * Completion arrives in onSwitchRoomComplete.
     */
    @Override
    public void sendCommandSilently(Object... params) {
        JavLogger.debug("JavCore.JavContext", "changeRoom, new roomId:" + JavRoom.roomIndex);
        if (JavRoom.getRoomState() != 2) {
            JavLogger.debug("JavCore.JavContext", "room is not ready, ignore new request");
            return;
        }

        setMuted(false);
        applyDefaults(true);
        JavRoom.setRoomState(1);

        videoRenderer.releaseAllVideoViews();
        avContext.switchRoom(JavRoom.roomIndex);
    }

    @Override
    public void onResume() {
        if (videoRenderer != null)
            videoRenderer.resume();
    }

    @Override
    public void onPause() {
        if (videoRenderer != null)
            videoRenderer.pause();
    }

    /**
     * Passes one client's visibility to the renderer; an empty id or a missing renderer is
     * ignored.
     */
    @Override
    public void setIntOption(String clientId, int visibility) {
        if (videoRenderer != null && !TextUtils.isEmpty(clientId))
            videoRenderer.setVideoVisibility(clientId, visibility);
    }

    /**
     * Passes one view's z order to the renderer; an empty id or a missing renderer is ignored.
     */
    @Override
    public void setNamedInt(String id, int order) {
        if (videoRenderer != null && !TextUtils.isEmpty(id))
            videoRenderer.setVideoZOrder(id, order);
    }

    /**
     * Unlike the visibility and z-order setters, this one makes no empty-id check.
     */
    @Override
    public void setRegion(String clientId, Rect region) {
        if (videoRenderer != null)
            videoRenderer.layoutVideoView(clientId, region);
    }

    @Override
    public void setMirrorEnabled(String id, boolean enabled) {
        if (videoRenderer != null)
            videoRenderer.setVideoEnabled(id, enabled);
    }

    @Override
    public void setBlackBorderRenderType(String clientId, int type) {
        if (videoRenderer != null)
            videoRenderer.setVideoType(clientId, type);
    }

    /**
     * Ignored until a room object exists.
     */
    @Override
    public void setNetworkType(int netType) {
        if (avContext != null && avContext.getRoom() != null) {
            avContext.getRoom().setNetType(netType);
            JavLogger.debug("JavCore.JavContext", "av net type:" + netType);
        }
    }

    /**
     * Has no effect before createAvContext or after the context is destroyed.
     */
    public void setRenderTarget(GraphicRendererMgr graphicRenderMgr, SurfaceHolder surfaceHolder) {
        if (avContext != null) {
            avContext.setRenderMgrAndHolder(graphicRenderMgr, surfaceHolder);
        }
    }

    /**
     * Looks up the strategy under the key "tx" and acts only when it differs from the current one
     * by equals. With immediate true, the default level goes through setQualityLevel and is stored
     * only if the SDK accepts it. With false it is stored at once and becomes the control role at
     * the next enterRoom.
     */
    @Override
    public void setBoolOption(String strategyName, boolean immediate) {
        QualityStrategy newQualityStrategy = StrategyFactory.getQualityStrategy(strategyName, "tx");
        JavLogger.debug("JavCore.JavContext", String.format("changeQualityStrategy, strategy name:%s, quality:%s", strategyName, newQualityStrategy.getDefaultQualitySetting().name));

        if (!newQualityStrategy.equals(VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy())) {
            VideoMemberRegistry.selfMemberInfo.setCurrentQualityStrategy(newQualityStrategy);
            if (immediate) {
                setQualityLevel(newQualityStrategy.getDefaultQualitySetting());
            } else {
                VideoMemberRegistry.selfMemberInfo.setCurrentQualitySetting(newQualityStrategy.getDefaultQualitySetting());
            }
        }
    }

    @Override
    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    /**
     * Returns 0 without any SDK call.
     */
    @Override
    public int applyMirror(boolean enabled) {
        return 0;
    }

    /**
     * Sets the gain for audio data type 6, the same type setLooping registers its callback for.
     * Returns 1 when there is no audio control.
     */
    @Override
    public int setMicVolumeGain(int volume) {
        if(avContext.getAudioCtrl() == null) {
            return 1;
        }
        int ret = avContext.getAudioCtrl().SetAudioDataDBVolume(6, volume);
        return ret;
    }

    /**
     * Returns the current gain for audio data type 6, or -1 when there is no audio control.
     */
    @Override
    public int getVideoHeight() {
        if(avContext.getAudioCtrl() == null) {
            return -1;
        }
        int ret = avContext.getAudioCtrl().GetAudioDataDBVolume(6);
        return ret;
    }

    /**
     * Returns the room's AVQualityStats, or null before a room exists.
     */
    @Override
    public Object getExtra() {
        if (avContext != null && avContext.getRoom() != null) {
            AVQualityStats avQualityStats = avContext.getRoom().getAVQualityStats();
            return avQualityStats;
        }
        return null;
    }

    /**
     * The argument is treated as new privilege bits. Only a differing value goes to
     * changeAuthority, with an empty byte array; the stored privilege changes on result 0, and
     * event 4101 carries the result code either way. An unchanged value reports 4101 with 0 and
     * makes no SDK call.
     */
    @Override
    public void setPositionMillis(final long privilege) {
        if (VideoMemberRegistry.selfMemberInfo.getPrivilege() != privilege) {
            avContext.getRoom().changeAuthority(privilege, new byte[0], 0, new AVCallback() {
                @Override
                public void onComplete(int resultCode, String desc) {
                    JavLogger.debug("JavCore.JavContext",
                            String.format(Locale.ENGLISH,
                                    "onChangeAuthority, resultCode:%d, desc:%s",
                                    resultCode, desc));
                    if (resultCode == 0) {
                        VideoMemberRegistry.selfMemberInfo.setPrivilege(privilege);
                    }
                    eventCallback.logEvent(4101,
                            resultCode,
                            null,
                            "onChangeAuthority");
                }
            });
        } else {
            eventCallback.logEvent(4101,
                    0,
                    null,
                    "setPrivilege");
        }
    }

    @Override
    public int getState() {
        return JavRoom.getRoomState();
    }

    /**
     * Switches to the camera opposite cameraId: back (0) targets front (1), and front targets
     * back. cameraId itself changes only when the switch callback reports 0.
     */
    @Override
    public int getCurrentPosition() {
        int ret = 0;
        int cpmparedCameraId = (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) ?
                Camera.CameraInfo.CAMERA_FACING_FRONT :
                Camera.CameraInfo.CAMERA_FACING_BACK;
        if (avContext != null) {
            // 切换摄像头切换输入源
            ret = avContext.getVideoCtrl().switchCamera(cpmparedCameraId, new AVVideoCtrl.SwitchCameraCompleteCallback() {
                @Override
                protected void onComplete(final int cameraId, final int result) {
                    JavLogger.debug("JavCore.JavContext", "SwitchCameraCompleteCallback cameraId:" + cameraId + "result:" + result);
                    if (result == 0) {
                        JavContext.this.cameraId = cameraId;
                    }
                    // Three seconds after the callback, autofocus runs if the camera is still
                    // enabled, and event 90114 reports the callback's result and camera id.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Camera camera = (Camera) avContext.getVideoCtrl().getCamera();
                            if (camera != null && cameraEnabled) {
                                camera.autoFocus(null);
                            }
                            eventCallback.logEvent(90114,
                                    result,
                                    cameraId,
                                    "EnableCameraCompleteCallback, cameraId:" + cameraId);
                        }
                    }, 3000);
                }
            });
            // A nonzero synchronous result is reported at once as event 90114 with that code.
            if (ret != 0) {
                eventCallback.logEvent(90114,
                        ret,
                        cameraId,
                        "switchCamera failed, result:" + ret);
            }
        } else {
            eventCallback.logEvent(90114,
                    -1,
                    cameraId,
                    "switchCamera failed, mAvContext is null");
        }
        JavLogger.debug("JavCore.JavContext", "switchCamera, target cameraId:" + cpmparedCameraId + "result:" + ret);

        return ret;
    }

    /**
     * Returns the id of the camera currently in use.
     */
    @Override
    public int getDuration() {
        return cameraId;
    }

    /**
     * Changes the control role to the setting's name; the setting is stored only on code 0. Event
     * 8194 carries the code and whatever level is current afterwards, so a failure reports the old
     * level. Nothing happens without a room.
     */
    public int setQualityLevel(final QualityLevel setting) {
        int ret = -1;
        if (avContext != null && avContext.getRoom() != null) {
            avContext.getRoom().changeAVControlRole(setting.name, new AVCallback() {
                @Override
                public void onComplete(int code, String desc) {
                    if (code == 0) {
                        VideoMemberRegistry.selfMemberInfo.setCurrentQualitySetting(setting);
                    }
                    eventCallback.logEvent(8194,
                            code,
                            VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level,
                            "changeAVControlRole success");
                    JavLogger.debug("JavCore.JavContext", String.format(Locale.ENGLISH,
                            "changeAVControlRole, OnComplete code:%s, quality:%s, desc:%s",
                            code,
                            VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().name,
                            desc));
                }
            });
        }
        return ret;
    }

    /**
     * Enabling sets audio category 1, turns the mic on, registers audioDataCallback for data type
     * 6 and sets output mode 0. Disabling calls enableMic(false), and its result is what gets
     * returned.
     */
    @Override
    public boolean setLooping(boolean looping) {
        boolean ret = true;
        if (avContext != null && avContext.getAudioCtrl() != null) {
            if (looping) {
                int res = avContext.getAudioCtrl().changeAudioCategory(1);
                // 1003: category change not supported by the OS, treated as success
                ret = res == 1003 || res == 0;
            }
            // enableMic runs only if the category step succeeded. Any failure, and any disable,
            // ends in the else branch that unregisters type 6.
            if (ret && avContext.getAudioCtrl().enableMic(looping)) ret = true;
            else ret = false;
            if (ret && looping) {
                avContext.getAudioCtrl().registAudioDataCallbackWithByteBuffer(6, audioDataCallback);
                avContext.getAudioCtrl().setAudioOutputMode(0);
            } else {
                avContext.getAudioCtrl().unregistAudioDataCallback(6);
            }
        } else ret = false;

        JavLogger.debug("JavCore.JavContext", "setMicEnabled, enabled:" + looping + " result:" + ret);
        return ret;
    }

    /**
     * Turns the camera on or off. Returns 1 without a context, otherwise the synchronous
     * enableCamera code or 0. Callbacks always run on mainHandler and receive cameraEnabled as it
     * is at that moment.
     */
    @Override
    public int requestPlay(final boolean enable, final PlayerControl.ResultCallback callBack) {
        int ret = 0;

        if (avContext == null) {
            ret = 1;
        } else {
            // Enabling waits for the renderer surface: with a renderer whose surface is not ready,
            // the call repeats after 1500 ms and returns 0 now. Disabling, or having no renderer,
            // proceeds at once.
            if (videoRenderer == null || videoRenderer.isSurfaceReady() || !enable) {
                // When the camera is already in the requested state, no SDK call is made and the
                // callback gets code 0.
                if (cameraEnabled != enable) {
                    AVVideoCtrl avVideoCtrl = avContext.getVideoCtrl();
                    ret = avVideoCtrl.enableCamera(cameraId, enable, new AVVideoCtrl.EnableCameraCompleteCallback() {
                        @Override
                        protected void onComplete(final boolean enable, final int result) {
                            super.onComplete(enable, result);
                            JavLogger.debug("JavCore.JavContext", "EnableCameraCompleteCallback enable:" + enable + " result:" + result);
                            if (result == 0) {
                                cameraEnabled = enable;
                            }
                            if (callBack != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onResult(cameraEnabled, 0);
                                    }
                                });
                            }
                        }
                    });
                    // A nonzero synchronous result is passed to the callback as its code.
                    if (ret != 0 && callBack != null) {
                        final int finalRet = ret;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(cameraEnabled, finalRet);
                            }
                        });
                    }
                } else {
                    JavLogger.debug("JavCore.JavContext", "setCameraEnabled, state same, enable:" + enable + " result:" + ret);
                    int finalRet = ret;
                    if (callBack != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onResult(cameraEnabled, finalRet);
                            }
                        });
                    }
                }
            } else {
                // 延时处理
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPlay(true, callBack);
                    }
                }, 1500);
            }

            JavLogger.debug("JavCore.JavContext", "setCameraEnabled, enable:" + enable + " result:" + ret);
        }

        return ret;
    }

    /**
     * Needs both a context and AVVideoCtrl.isEnableBeauty(). true applies the stored beautyParam
     * and false applies 0. The stored whitening is reapplied in both cases, but its result does
     * not affect the return value.
     */
    @Override
    public boolean setAutoPlay(boolean autoPlay) {
        boolean ret = true;
        if (avContext == null || !AVVideoCtrl.isEnableBeauty()) {
            ret = false;
        } else {
            if (avContext.getVideoCtrl() == null) ret = false;
            else {
                if (autoPlay) {
                    avContext.getVideoCtrl().inputBeautyParam(beautyParam);
                } else {
                    avContext.getVideoCtrl().inputBeautyParam(0);
                }
                setWhitening(whiteningParam);
            }
        }
        JavLogger.debug("JavCore.JavContext", String.format("setBeautyEnabled, result:%s, beautyParam:%s",
                ret, beautyParam));
        return ret;
    }

    /**
     * Stores the beauty level and pushes it now only while the camera is on; otherwise it takes
     * effect at the next setAutoPlay(true).
     */
    @Override
    public void setVolume(float beautyParam) {
        this.beautyParam = beautyParam;
        JavLogger.debug("JavCore.JavContext", String.format("setBeautyParam, param:%s",
                beautyParam));
        if (cameraEnabled)
            setAutoPlay(true);
    }

    /**
     * The strength is stored even when the SDK is unavailable, so setAutoPlay can reapply it
     * later; the method returns false in that case.
     */
    @Override
    public boolean setWhitening(float strength) {
        boolean result = true;
        this.whiteningParam = strength;
        if (avContext == null || avContext.getVideoCtrl() == null) {
            result = false;
        } else {
            avContext.getVideoCtrl().inputWhiteningParam(whiteningParam);
        }
        JavLogger.debug("JavCore.JavContext", String.format("setWhiteningParam, result:%s, mWhiteningParam:%s",
                result, whiteningParam));
        return result;
    }

    /**
     * Starts HLS and RTMP stream push for the current room. The room index serves as both room id
     * and relation id, and the channel name joins the live client id, the literal #%#, and the
     * nickname.
     */
    @Override
    public void reset() {
        com.tencent.av.TIMAvManager.RoomInfo  roomInfo = com.tencent.av.TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(JavRoom.roomIndex);
        roomInfo.setRelationId(JavRoom.roomIndex);

        TIMAvManager.StreamParam streamParam = com.tencent.av.TIMAvManager.getInstance().new StreamParam();
        streamParam.setChannelName(VideoMemberRegistry.selfMemberInfo.getLiveClientId() + "#%#" + VideoMemberRegistry.selfMemberInfo.getNickName());
        streamParam.setEncode(com.tencent.av.TIMAvManager.StreamEncode.HLS_AND_RTMP);

        com.tencent.av.TIMAvManager.getInstance().requestMultiVideoStreamerStart(roomInfo, streamParam, new TIMValueCallBack<TIMAvManager.StreamRes>() {
            @Override
            public void onSuccess(TIMAvManager.StreamRes streamRes) {
                JavLogger.debug("JavCore.JavContext", "requestMultiVideoStreamerStart onSuccess, channelId:" + streamRes.getChnlId());
                // The channel id is kept even when the URL list is unusable, so release still
                // stops it. Success event 86017 needs a non-empty first URL; otherwise event 86018
                // carries -206.
                streamChannelIds.add(streamRes.getChnlId());
                List<TIMAvManager.LiveUrl>  urls = streamRes.getUrls();
                if (urls != null && !urls.isEmpty() && urls.get(0) != null && !TextUtils.isEmpty(urls.get(0).getUrl())) {
                    eventCallback.logEvent(86017, 0, streamRes, "success");
                } else {
                    eventCallback.logEvent(86018, -206, null, "requestMultiVideoStreamerStart return invalid data");
                }
            }

            @Override
            public void onError(int code, String desc) {
                JavLogger.error("JavCore.JavContext", "requestMultiVideoStreamerStart failed, code: " + code + " desc: " + desc);
                // Error code 40000415 calls stopVideoStreamer on the recorded channels before the
                // failure event 86018 with -205.
                if (code == 40000415) {
                    JavLogger.debug("JavCore.JavContext", "requestMultiVideoStreamerStart " + desc);
                    stopVideoStreamer();
                }
                eventCallback.logEvent(86018, -205, null, desc);
            }
        });
    }

    /**
     * Stops every recorded channel for the current room in one request. The list is cleared on
     * either outcome, with 86019 reported on success or 86020 with -207 on error.
     */
    public void stopVideoStreamer() {
        TIMAvManager.RoomInfo  roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(JavRoom.roomIndex);
        roomInfo.setRelationId(JavRoom.roomIndex);
        TIMAvManager.getInstance().requestMultiVideoStreamerStop(roomInfo, streamChannelIds, false, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                JavLogger.error("JavCore.JavContext", "requestMultiVideoStreamerStop failed, code: " + code + "desc: " + desc);
                streamChannelIds.clear();
                eventCallback.logEvent(86020, -207, null, desc);
            }

            @Override
            public void onSuccess() {
                JavLogger.debug("JavCore.JavContext", "requestMultiVideoStreamerStop success");
                streamChannelIds.clear();
                eventCallback.logEvent(86019, 0, null, "requestMultiVideoStreamerStop success");
            }
        });
    }
}
