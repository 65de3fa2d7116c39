/*
 * Base live-room view that owns a player control, an IM sender and several system services, and
 * takes a room through start, restart and release by way of the layer controller and the player
 * control. Events come in from three places: a broadcast receiver on the application context, the
 * VC layer listener, and AvEventHandler, which turns low-level codes into group joins, stops and
 * relays. Outgoing events fan out to a list of weakly held handlers plus one weakly held outer
 * handler, so registering a handler does not keep it alive. The flags joinPending, isStartingLive
 * and skipNextHeartbeat are shared between the start and restart methods and the handler cases,
 * and lastNetType is shared between the receiver and applyNetworkType. Subclasses supply the av
 * id, view clearing and per-client GL sizing, and must set layerController before any method that
 * dereferences it.
 */
package com.jm.android.jmav.core.view;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.JavImManager;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.core.factory.AvViewFactory;
import com.jm.android.jmav.core.im.MessageBuilder;
import com.jm.android.jmav.core.im.msg.IMHeartBeatMsg;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;
import com.jm.android.jmav.core.request.AbsRoomRequest;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.entity.LiveJoinRsp;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmim.handler.AbsMsgHandler;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.DisplayUtils;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * getAvId is called from the constructor, before subclass field initializers have run, so
 * implementations must not depend on subclass instance fields.
 */
public abstract class AbsAvView extends JavLayout {

    /**
     * Each entry is a weak reference, so a collected handler leaves a cleared entry behind. The
     * dispatch methods skip cleared entries, and only removeHandler(null) removes them.
     */
    public List<WeakReference<Handler>> handlers = new ArrayList();
    /**
     * This is an empty reference rather than null, so outerHandler.get() can be called at any time
     * and returns null when no outer handler is set or it has been collected.
     */
    protected WeakReference<Handler> outerHandler = new WeakReference(null);
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected JavImManager msgSender;
    protected PlayerControl avContext;
    protected AudioManager audioManager;
    protected NotificationManager notificationManager;
    protected AlarmManager alarmManager;
    protected PendingIntent closeUploadIntent;
    /**
     * Read by AvEventHandler cases 0 and 16 to decide whether to join the group and send the room
     * command.
     */
    protected boolean joinPending = false;
    /**
     * Only restartLive sets this to true. startLive, releaseLive and AvEventHandler case 48/49
     * clear it, and that case joins the group once while it is set.
     */
    protected boolean isStartingLive = false;

    protected LiveManager.StartLiveParam startLiveParam = new LiveManager.StartLiveParam();
    protected Object joinInfo;
    protected AbsRoomRequest layerController;
    /**
     * Set by AvEventHandler case 96 for a member with permission bit 2, so that the next case 0
     * skips joinGroup and the room command. Cases 0 and 1 both clear it.
     */
    private boolean skipNextHeartbeat = false;
    /**
     * Holds the last raw type passed to applyNetworkType. The connectivity branch of
     * actionReceiver shows the mobile-data tip only when a newly read type differs from this
     * value.
     */
    int lastNetType = -100;

    public AbsAvView(Context context) {
        this(context, null);
    }

    public AbsAvView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * Order matters: msgSender and avContext are created before the receiver is registered,
     * because the receiver uses them as soon as a broadcast arrives.
     */
    public AbsAvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.msgSender = new JavImManager(context);
        avContext = AvViewFactory.createView(context, getAvId());
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // The priority only affects ordered broadcasts. Any other broadcast reaches every matching
        // receiver regardless of it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.jm.im.USER_LOGOUT");
        filter.addAction("action.user.close");
        filter.addAction("action.upload.log");
        filter.addAction("action.close.upload.notification");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(102);

        // From Android 13 the export flag is passed explicitly. Not-exported keeps other apps'
        // broadcasts out, while system broadcasts such as the connectivity change still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().getApplicationContext().registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().getApplicationContext().registerReceiver(actionReceiver, filter);
        }

        // The intent is bound to this package, and the PendingIntent wraps it. The upload-log
        // branch of actionReceiver cancels any alarm set with this PendingIntent. FLAG_IMMUTABLE
        // exists only from API 23, so older versions pass 0.
        Intent intent2 = new Intent("action.close.upload.notification");
        intent2.setPackage(getContext().getPackageName());
        closeUploadIntent = PendingIntent.getBroadcast(getContext(), 0, intent2, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        // A click tracks a live_play analytics event built from the current room params, with
        // action close and window_mode modal added, and then tears the room down through stopLive.
        // The instrumentation enter and exit calls bracket the handler body.
        stopLiveIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Map<String, String> params = LiveManager.getInstance().buildRoomParams();
                params.put("action", "close");
                params.put("window_mode", "modal");
                AnalyticsTracker.trackSensorsEvent("live_play", params, context.getApplicationContext());
                stopLive();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setOuterHandler(Handler handler) {
        outerHandler = new WeakReference(handler);
    }

    /**
     * Replaces the field with an empty reference instead of null, which keeps the unchecked
     * outerHandler.get() call in AvEventHandler valid.
     */
    public void clearOuterHandler() {
        outerHandler = new WeakReference(null);
    }

    public void sendDelayedMessage(int msgCode, long delayMillis) {
        for(WeakReference<Handler> handlerRef:handlers) {
            Handler handler = handlerRef.get();
            if(handler != null) {
                handler.sendEmptyMessageDelayed(msgCode, delayMillis);
            }
        }
    }

    public void sendToHandlers(int msgCode) {
        dispatchMessage(msgCode, 0, 0, null);
    }

    public void sendToHandlersWithObj(int msgCode, Object msgObj) {
        dispatchMessage(msgCode, 0, 0, msgObj);
    }

    /**
     * A new Message is obtained for each handler, because a single Message object can be queued to
     * only one target at a time.
     */
    public void dispatchMessage(int msgCode, int arg1, int arg2, Object msgObj) {
        for(WeakReference<Handler> handlerRef:handlers) {
            Handler handler = handlerRef.get();
            if(handler != null) {
                handler.obtainMessage(msgCode, arg1, arg2, msgObj).sendToTarget();
            }
        }
    }

    /**
     * Each live handler gets its own copy. copyFrom copies what, the args, obj and data but not
     * the target, so the incoming message itself is never re-queued.
     */
    public void forwardMessage(Message msg) {
        for(WeakReference<Handler> handlerRef:handlers) {
            Handler handler = handlerRef.get();
            if(handler != null) {
                Message sendMsg = new Message();
                sendMsg.copyFrom(msg);
                handler.sendMessage(sendMsg);
            }
        }
    }

    /**
     * Duplicates are detected by identity against the live entries, so adding the same handler
     * twice keeps one entry. Cleared entries are not pruned here.
     */
    public void addHandler(Handler handler) {
        for(WeakReference<Handler> handlerRef:handlers) {
            Handler h = handlerRef.get();
            if(h == handler) {
                return;
            }
        }

        handlers.add(new WeakReference(handler));
    }

    /**
     * The index advances only when nothing was removed, because remove shifts later entries down.
     * Example: for [A, cleared, A], removing A drops index 0, moves to index 1 and drops the
     * second A, leaving [cleared]. Passing null removes all cleared entries.
     */
    public void removeHandler(Handler handler) {
        for(int i = 0; i < handlers.size(); ) {
            Handler h = handlers.get(i).get();
            if(handler == h) {
                handlers.remove(handlers.get(i));
            } else {
                ++i;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Applies the new orientation first, because setOrientation recomputes the border type and GL
     * sizes, and then re-lays the error layout margins.
     */
    public void applyOrientation(int orientationVal) {
        setOrientation(orientationVal);
        updateErrorLayoutMargins();
    }

    @Override
    public void setOrientation(int newOrientation) {
        // Border render type and GL view size both depend on orientation, so they are recomputed
        // after super has applied it.
        super.setOrientation(newOrientation);
        updateBorderRenderType();
        updateGLViewSize();
    }

    public void startLiveDefault(){
        LiveManager.StartLiveParam startLiveParam = new LiveManager.StartLiveParam();
        startLive(startLiveParam);
    }

    /**
     * 开启直播
     */
    public void startLive(LiveManager.StartLiveParam param) {
        // param must be non-null, because the speaker flag is read from it below. Audio focus is
        // requested with no listener, and setAbnormalUI(0, "", ...) clears any abnormal state
        // before the player command and the controller start.
        this.startLiveParam = param;

        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        setAbnormalUI(0, "", null, null);

        isStartingLive = false;

        // The player receives the speaker flag as a one-element command array before the layer
        // controller starts.
        avContext.sendCommand(new Object[]{Boolean.valueOf(startLiveParam.autoEnableSpeaker)});
        layerController.start();
    }

    /**
     * Mutes the player and gives the handlers code 16384 with the current joinInfo. Only when the
     * new display type is ACTIVITY and the old one was PREVIEW does it also hide the layer
     * controller through switchToPreview.
     */
    public void onDisplayTypeChanged(LivePipe.DisplayType fromDisplayType){
        setMuted(true);
        sendToHandlersWithObj(16384, joinInfo);

        if(LiveManager.getInstance().getDisplayType() == LivePipe.DisplayType.ACTIVITY) {
            switch (fromDisplayType) {
                case PREVIEW:
                    switchToPreview();
                    break;
                case DIRECT_DISPLAY:
                    break;
                case PIP:
                    break;
            }
        }
    }

    /**
     * Clears page info and joinInfo, and detaches the VC layer's connect handler so it receives
     * nothing until it is added again. isStartingLive is set before the controller thread is quit
     * and restarted, so the next case 48/49 in AvEventHandler joins the group.
     */
    public void restartLive(LiveManager.StartLiveParam param){
        JavRoom.pageUrl = "";
        JavRoom.pageTitle = "";
        JavRoom.pageDesc = "";
        this.startLiveParam = param;
        joinInfo = null;
        setAbnormalUI(0, "", null, null);
        if (vcLayerView != null) {
            removeHandler(vcLayerView.getConnectHandler());
        }
        isStartingLive = true;
        layerController.quitThread();
        layerController.start();
    }

    public int getStreamState() {
        return avContext.getCurrentPosition();
    }

    public boolean isStreaming() {
        return avContext.isCameraEnabled();
    }

    /**
     * 开启直播画面
     */
    public int enableVideo(boolean state, PlayerControl.ResultCallback statusCallback) {
        // Enabling needs the window to be visible and permission bit 4. Otherwise the player is
        // not touched and the callback gets (true, code): -211 when the window is visible but the
        // bit is missing, -212 when the window is hidden. Disabling always goes to the player.
        int result;
        if (state) {
            if(getWindowVisibility() == VISIBLE && VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)){
                result = avContext.requestPlay(true, statusCallback);
            } else {
                if(getWindowVisibility() == VISIBLE){
                    result = -211;
                } else {
                    result = -212;
                }
                if(statusCallback != null){
                    statusCallback.onResult(true, result);
                }
            }
        } else {
            result = avContext.requestPlay(false, statusCallback);
        }

        return result;
    }

    public boolean enableLocalAudio(boolean state) {
        // The permission check comes first and short-circuits, so without bit 8 setLooping is
        // never called and the result is false.
        return VideoMemberRegistry.selfMemberInfo.hasJavPermission(8L) && avContext.setLooping(state);
    }

    public boolean setLocalMute(boolean mute) {
        return avContext.setAutoPlay(mute);
    }

    public void setBeautyParam(float beautyParam){
        if(avContext != null){
            avContext.setVolume(beautyParam);
        }
    }

    public void setVCEnabled(boolean enabled) {
        layerController.setHostMode(enabled);
    }

    public void stopLive() {
        // A plain stop passes logout = false, which only changes what msgSender.quitGroup
        // receives.
        releaseLive(false);
    }

    /**
     * Teardown order: page info, the close-chat broadcast, the live dismissal, views and VC layer,
     * the IM group, the player, and then the controller (leave before its thread quits). Room and
     * view state is reset afterwards.
     */
    protected void releaseLive(boolean logout) {
        JavLogger.debug("JavCore.AbsAvView", "stopLive");
        // When the flag is set, an unthrown exception's stack trace is printed so the log shows
        // which caller stopped the room.
        if(ServerUrls.flagCh) {
            new RuntimeException().printStackTrace();
        }

        JavRoom.pageUrl = "";
        JavRoom.pageTitle = "";
        JavRoom.pageDesc = "";

        Intent intent = new Intent();
        intent.setAction("com.jmchat.close.chatview");
        getContext().sendBroadcast(intent);
        LiveManager.getInstance().dismissLive((AbsController.Callback2)null);
        clearLiveViews();
        setVCLayerViewVisibility(VISIBLE);
        resumeVCLayer();
        msgSender.quitGroup(false, logout);
        avContext.release();
        layerController.leave();
        layerController.quitThread();
        JavRoom.roomIndex = -1;
        if(mainLayerView !=null){
            mainLayerView.resetViews();
        }

        joinInfo = null;
        isStartingLive = false;
        // Resets orientation to 1, the value that selects the first branch of
        // updateBorderRenderType.
        orientation = 1;

        // Null rects make updateGLViewSize fall back to the layer views' default GL sizes.
        portraitVcRect = null;
        portraitMainRect = null;
        landscapeVcRect = null;
        landscapeMainRect = null;

        audioManager.abandonAudioFocus(null);
        msgSender.showOfflineTip(true);
        JavRoom.tagList.clear();
    }

    /**
     * Replaces the whole permission set with one of two masks chosen by room type, and only then
     * adds bit 262144 when quality-strategy changes are allowed. The order matters: set would wipe
     * a bit added earlier.
     */
    public void applyDefaultPermission() {
        if(JavRoom.roomType == JavRoom.JavRoomType.GRADE_ONE) {
            VideoMemberRegistry.selfMemberInfo.setJavPermission(175741L);
        } else {
            VideoMemberRegistry.selfMemberInfo.setJavPermission(1224317L);
        }

        if(VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
            VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
        }
    }

    /**
     * send_category must be non-null, because its rates are read directly. The built header is
     * both sent through msgSender with no callback and stored in msg.obj, so the caller's message
     * also carries it.
     */
    protected void handleHeartBeatRsp(HeartBeatRsp heartBeatRsp, Message msg) {
        MessageBuilder imBuilder = new MessageBuilder("DISCARDCATEGORY");
        IMHeartBeatMsg imMsg = (IMHeartBeatMsg) imBuilder.buildBody();
        imMsg.join_rate = heartBeatRsp.send_category.join_rate;
        imMsg.like_rate = heartBeatRsp.send_category.like_rate;
        imMsg.money_rate = heartBeatRsp.send_category.money_rate;
        imMsg.attention_rate = heartBeatRsp.send_category.attention_rate;
        imMsg.share_rate = heartBeatRsp.send_category.share_rate;
        imMsg.online_count = heartBeatRsp.online_count;
        imMsg.online_count_real = heartBeatRsp.online_count_real;
        imMsg.room_id = heartBeatRsp.room_id;
        imMsg.text_rate = heartBeatRsp.send_category.text_rate;
        imMsg.totalHot = heartBeatRsp.totalHot;
        imMsg.avSdkRule = heartBeatRsp.avSdkRule;
        // An empty server mirror value falls back to the local mirror setting for the IM message,
        // while the raw server value, even if empty, is still stored as the server-defined mirror.
        imMsg.isMirror = TextUtils.isEmpty(heartBeatRsp.isMirror) ? VideoMemberRegistry.selfMemberInfo.isMirror() : heartBeatRsp.isMirror;
        VideoMemberRegistry.selfMemberInfo.setServerDefinedMirror(heartBeatRsp.isMirror);
        imMsg.netAnalyzeClient = heartBeatRsp.netAnalyzeClient;
        imMsg.netAnalyzeSwitch = heartBeatRsp.netAnalyzeSwitch;
        imMsg.netAnalyzeAnchor = heartBeatRsp.netAnalyzeAnchor;
        imMsg.netAnalyzeStrategy = heartBeatRsp.netAnalyzeStrategy;

        // Any missing piece of specialInfo (the object itself, liveImage, link, or either href)
        // sets all four special fields to -1. Example: hrefAlwaysH5 "x" with an empty hrefDynamic
        // still gives -1. On this branch the version fields are left unset.
        if(heartBeatRsp.specialInfo == null ||
                heartBeatRsp.specialInfo != null &&
                        (TextUtils.isEmpty(heartBeatRsp.specialInfo.liveImage)
                                || heartBeatRsp.specialInfo.link == null
                                || (TextUtils.isEmpty(heartBeatRsp.specialInfo.link.hrefAlwaysH5) || TextUtils.isEmpty(heartBeatRsp.specialInfo.link.hrefDynamic)))){
            imMsg.liveImage = "-1";
            imMsg.hrefAlwaysH5 = "-1";
            imMsg.hrefDynamic = "-1";
            imMsg.specialId = "-1";
        } else {
            imMsg.liveImage = heartBeatRsp.specialInfo.liveImage;
            imMsg.hrefDynamic = heartBeatRsp.specialInfo.link.hrefDynamic;
            imMsg.hrefAlwaysH5 = heartBeatRsp.specialInfo.link.hrefAlwaysH5;
            imMsg.specialId =heartBeatRsp.specialInfo.specialId;

            // Each platform version falls back to -1 on its own, so a set android value with an
            // empty ios value gives that value plus -1.
            if(heartBeatRsp.specialInfo.version == null){
                imMsg.versionAndroid = "-1";
                imMsg.versionIOS = "-1";
            } else {
                if(TextUtils.isEmpty(heartBeatRsp.specialInfo.version.android)){
                    imMsg.versionAndroid = "-1";
                } else {
                    imMsg.versionAndroid = heartBeatRsp.specialInfo.version.android;
                }

                if(TextUtils.isEmpty(heartBeatRsp.specialInfo.version.ios)){
                    imMsg.versionIOS = "-1";
                } else {
                    imMsg.versionIOS = heartBeatRsp.specialInfo.version.ios;
                }
            }
        }


        // Entries are appended in the response's iteration order, one IM entry per server entry,
        // with no limit on the count.
        if (heartBeatRsp.top != null && heartBeatRsp.top.size() > 0) {
            HeartBeatRsp.HeartTopThree top3;
            Iterator topIterator = heartBeatRsp.top.iterator();

            while(topIterator.hasNext()) {
                top3 = (HeartBeatRsp.HeartTopThree)topIterator.next();
                IMHeartBeatMsg.IMTopThree imTopThree = new IMHeartBeatMsg.IMTopThree();
                imTopThree.list_no = top3.no;
                imTopThree.user_id = top3.uid;
                imTopThree.nick_name = top3.nickName;
                imTopThree.head_url = top3.avatar;
                imTopThree.grade_type = top3.vipLevel;
                imTopThree.heat_degree = top3.hot;
                imMsg.hottop3_list.add(imTopThree);
            }
        }

        // msg.obj is assigned even when msgSender is null and nothing is sent.
        if(msgSender != null){
            sendMsg(imBuilder.getHeader(), null);
        }
        msg.obj = imBuilder.getHeader();
    }

    /**
     * Dispatches on the action string. Logout and user-close stop the room only when the room
     * state is 2, and connectivity changes are handled only in that state. Upload-log reports the
     * desc extra, cancels the close alarm and shows a toast, and close-notification cancels
     * notification 123456.
     */
    protected BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.android.jm.im.USER_LOGOUT")) {
                if (JavRoom.getRoomState() == 2) {
                    stopLive();
                }
            } else if(intent.getAction().equals("action.upload.log")) {
                JavLogger.reportError(intent.getStringExtra("desc"));
                alarmManager.cancel(closeUploadIntent);
                Toast.makeText(getContext(), "问题已经报告给示例商城, 感谢您的支持!", Toast.LENGTH_LONG).show();
            } else if(intent.getAction().equals("action.close.upload.notification")){
                notificationManager.cancel(123456);
            }else if(intent.getAction().equals("action.user.close")){
                if (JavRoom.getRoomState() == 2){
                    stopLive();
                }
            } else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && JavRoom.getRoomState() == 2){
                // The tip is shown only on mobile data and only when the type changed. Example:
                // switching from Wi-Fi to mobile shows it once, and a repeat broadcast with the
                // same type does not. applyNetworkType runs either way and records the type.
                int networkType = NetworkUtils3.getNetworkType(getContext());
                if(NetworkUtils3.isMobileActive(getContext())){
                    if(networkType != lastNetType) {
                        String tip;
                        if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)){
                            tip = getContext().getString(R.string.jav_create_with_no_wifi);
                        } else {
                            tip = getContext().getString(R.string.jav_enter_with_no_wifi);
                        }
                        Toast.makeText(getContext(), tip, Toast.LENGTH_LONG).show();;
                    }
                }
                applyNetworkType(networkType);
            }
        }
    };

    /**
     * The parameter hides the joinInfo field, so this only copies into peerMemberInfo and does not
     * store the response. When user_info is absent, the VIP logo, auth logo and recommend
     * description keep their previous values.
     */
    protected void applyJoinInfo(LiveJoinRsp joinInfo){
        VideoMemberRegistry.peerMemberInfo.setAvatar(joinInfo.avatar);
        VideoMemberRegistry.peerMemberInfo.setNickName(joinInfo.nickname);
        VideoMemberRegistry.peerMemberInfo.setGrade(joinInfo.grade);
        VideoMemberRegistry.peerMemberInfo.setSignature(joinInfo.signature);
        if(joinInfo.user_info != null) {
            VideoMemberRegistry.peerMemberInfo.setVip_logo(joinInfo.user_info.vip_logo);
            VideoMemberRegistry.peerMemberInfo.setAuthLogo(joinInfo.user_info.auth_logo);
            VideoMemberRegistry.peerMemberInfo.setRecommendDesc(joinInfo.user_info.recommend_desc);
        }
        VideoMemberRegistry.peerMemberInfo.setFansCount(joinInfo.fansCount);
        VideoMemberRegistry.peerMemberInfo.setHotValue(joinInfo.hotValue);
        VideoMemberRegistry.peerMemberInfo.setTotalHot(joinInfo.totalHot);
        VideoMemberRegistry.peerMemberInfo.setIsAttention(joinInfo.is_attention);
        VideoMemberRegistry.peerMemberInfo.setAnchorStarShop(joinInfo.anchorStarShop);
        VideoMemberRegistry.peerMemberInfo.setCity(joinInfo.city);
        VideoMemberRegistry.peerMemberInfo.shipping_system_id = joinInfo.shipping_system_id;
    }

    /**
     * Connecting resets self permissions to defaults. A stop request turns off video and local
     * audio, and stopped resets peer state. A user click and applying go to the handlers as codes
     * 94209 (with the user id) and 98329.
     */
    protected VCLayerView.VCListener vcLayerCallback = new VCLayerView.VCListener() {
        @Override
        public void onConnecting() {
            applyDefaultPermission();
        }

        @Override
        public void onStopRequested() {
            enableVideo(false, null);
            enableLocalAudio(false);
        }

        @Override
        public void onStopped() {
            resetPeerState();
        }

        @Override
        public void onUserClicked(String userId) {
            sendToHandlersWithObj(94209, userId);
        }

        @Override
        public void onApplying() {
            sendToHandlers(98329);
        }
    };

    public void switchToPreview(){
        layerController.onHide();
    }

    public void applyStrategy(String strategy, boolean val){
        avContext.setBoolOption(strategy, val);
    }

    public void setMirrorEnabled(String clientId, boolean enable) {
        if(avContext != null){
            avContext.setMirrorEnabled(clientId, enable);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        JavLogger.debug("JavCore.AbsAvView", "onWindowVisibilityChanged, visibility:" + visibility);
        if (visibility == VISIBLE) {
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) && JavRoom.getRoomState() >= 2 && JavRoom.getRoomState() <= 3) {
                // 先关闭画面, 再重新开启
                enableVideo(false, new PlayerControl.ResultCallback() {
                    @Override
                    public void onResult(boolean enable, int result) {
                        // The re-enable runs inside the disable callback, so it follows the
                        // player's result. It checks visibility again and reports -212 if the
                        // window was hidden meanwhile, and local audio is turned on only for
                        // (true, 0).
                        AbsAvView.this.enableVideo(true, new PlayerControl.ResultCallback() {
                            @Override
                            public void onResult(boolean enable, int result) {
                                if (enable && result == 0) {
                                    AbsAvView.this.enableLocalAudio(true);
                                }
                            }
                        });
                    }
                });
            }
            avContext.onResume();
        } else {
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L) && JavRoom.getRoomState() >= 2 && JavRoom.getRoomState() <= 3) {
                enableVideo(false, null);
                enableLocalAudio(false);
            }
            avContext.onPause();
        }
    }

    // 将系统网络类型转换为底层使用的网络类型
    protected void applyNetworkType(int type) {
        // The raw type is recorded even when unmapped, so the receiver's change check compares raw
        // types. Mapping: -101 to 2, 0 to 0, 1 to 4, 2 to 3, 3 to 5. Any other value leaves the
        // player's network type unchanged.
        lastNetType = type;
        switch (type) {
            case -101:
                avContext.setNetworkType(2);
                break;
            case 0:
                avContext.setNetworkType(0);
                break;
            case 1:
                avContext.setNetworkType(4);
                break;
            case 2:
                avContext.setNetworkType(3);
                break;
            case 3:
                avContext.setNetworkType(5);
                break;
            default:
                break;
        }
    }

    // 去掉 clientId 末尾 22 位的后缀
    protected String stripClientIdSuffix(String clientId) {
        // Only ids longer than 22 characters are cut. Example: a 25-character id keeps its first 3
        // characters. An id of exactly 22 characters, an empty id and null are all returned
        // unchanged.
        return !TextUtils.isEmpty(clientId) && clientId.length() > 22 ? clientId.substring(0, clientId.length() - 22)
                : clientId;
    }

    public void setVCLayerViewVisibility(int visibility) {
        if (vcLayerView != null) {
            vcLayerView.setVisibility(visibility);
        }
    }

    public void hideVCLayerView() {
        if (vcLayerView != null) {
            vcLayerView.setVisibility(GONE);
        }
    }

    /**
     * Returns -1 when there is no player, and otherwise the player's state value.
     */
    public int getAvState() {
        int ret = -1;
        if (avContext != null) {
            ret = avContext.getState();
        }
        return ret;
    }

    /**
     * The microphone gain the player reports (getVideoHeight reads the volume of audio source 6),
     * -1 without a player or audio control.
     */
    public int getMicVolumeGain() {
        return avContext != null ? avContext.getVideoHeight() : -1;
    }

    /**
     * getDuration answers the current camera id.
     */
    public boolean isFrontCamera() {
        // Returns false without a player. Otherwise it compares the reported id with the legacy
        // camera API's front-facing constant.
        return avContext != null && avContext.getDuration() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * The core.live pipes hand their params here: they become the start param of the next start
     * of the room.
     */
    public void setLiveParams(com.jm.android.jmav.core.live.LiveManager.LiveParams params) {
        // Muted is inverted into the speaker flag: muted = true gives autoEnableSpeaker = false.
        // This only stores the field. startLive and restartLive overwrite it with their own
        // argument.
        LiveManager.StartLiveParam param = new LiveManager.StartLiveParam();
        param.fromDisplayType = params.fallbackDisplayType;
        param.displayType = params.displayType;
        param.autoEnableSpeaker = !params.muted;
        param.sdkType = params.roomType;
        param.startSrc = params.source;
        startLiveParam = param;
    }

    /**
     * Translation moves the player container on screen without a relayout, so its measured bounds
     * stay the same.
     */
    public void setPlayerOffset(int x, int y) {
        playerContainer.setTranslationX(x);
        playerContainer.setTranslationY(y);
    }

    public void setMicVolumeGain(int volumeParam) {
        if (avContext != null) {
            avContext.setMicVolumeGain(volumeParam);
        }
    }

    public void setWhiteningParam(float whiteningParam) {
        if (avContext != null) {
            avContext.setWhitening(whiteningParam);
        }
    }

    /**
     * Either rect may be null, which means the layer's default size. Both orientations are stored,
     * and updateGLViewSize picks one from the current screen shape.
     */
    public void setSpecifiedMainGLViewSize(Rect portraitRect, Rect landscapeRect) {
        portraitMainRect = portraitRect;
        landscapeMainRect = landscapeRect;
        updateGLViewSize();
    }

    public void setSpecifiedVCGLViewSize(Rect portraitRect, Rect landscapeRect) {
        portraitVcRect = portraitRect;
        landscapeVcRect = landscapeRect;
        updateGLViewSize();
    }

    /**
     * Portrait (orientation 1) defaults to type 2, and other orientations default to type 1. In
     * ACTIVITY a join response with isPc "true" flips the value: to 1 in portrait, but only
     * outside GRADE_ONE rooms, and to 2 otherwise for any room type. The result applies to the
     * peer's client id.
     */
    public void updateBorderRenderType() {
        if (orientation == 1) {
            int borderType = 2;
            switch (LiveManager.getInstance().getDisplayType()) {
                case PREVIEW:
                case PIP:
                case DIRECT_DISPLAY:
                    borderType = 2;
                    break;
                case ACTIVITY:
                    borderType = 2;
                    if (JavRoom.roomType != JavRoom.JavRoomType.GRADE_ONE && joinInfo != null && joinInfo instanceof LiveJoinRsp) {
                        LiveJoinRsp joinRsp = (LiveJoinRsp) joinInfo;
                        if (TextUtils.equals(joinRsp.isPc, "true")) {
                            borderType = 1;
                        }
                    }
                    break;
                default:
                    break;
            }
            setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), borderType);
        } else {
            int borderType = 1;
            switch (LiveManager.getInstance().getDisplayType()) {
                case PREVIEW:
                case PIP:
                case DIRECT_DISPLAY:
                    borderType = 1;
                    break;
                case ACTIVITY:
                    borderType = 1;
                    if (joinInfo != null && joinInfo instanceof LiveJoinRsp) {
                        LiveJoinRsp joinRsp = (LiveJoinRsp) joinInfo;
                        if (TextUtils.equals(joinRsp.isPc, "true")) {
                            borderType = 2;
                        }
                    }
                    break;
                default:
                    break;
            }
            setBlackBorderRenderType(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), borderType);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Exceptions from super are caught and printed, so the border and GL sizing below still
        // run.
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In PIP the border and GL sizes are left unchanged on attach.
        if (LiveManager.getInstance().getDisplayType() != LivePipe.DisplayType.PIP) {
            updateBorderRenderType();
            updateGLViewSize();
        }
    }

    /**
     * Stops the connector heartbeat and sets option 1 on the other member's client. Unless self is
     * the peer, it restores one of two permission masks by room type (they differ from
     * applyDefaultPermission's), adds bit 262144 when allowed, and clears the server quality
     * setting. Self's user id must be non-null.
     */
    public void resetPeerState() {
        layerController.stopConnectorHeartBeat();
        avContext.setIntOption(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), 1);
        if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            if (JavRoom.roomType == JavRoom.JavRoomType.GRADE_ONE) {
                VideoMemberRegistry.selfMemberInfo.setJavPermission(175729L);
            } else {
                VideoMemberRegistry.selfMemberInfo.setJavPermission(1748593L);
            }
            if (VideoMemberRegistry.selfMemberInfo.isAllowChangeQualityStrategy()) {
                VideoMemberRegistry.selfMemberInfo.addJavPermission(262144L);
            }
            VideoMemberRegistry.selfMemberInfo.setServerDefinedQualitySetting(null);
        }
        sendToHandlers(98336);
        JavRoom.roomTag = "";
        // The crown is cleared on the outgoing member object before otherMemberInfo is replaced
        // with an empty MemberInfo.
        VideoMemberRegistry.otherMemberInfo.setCrownLogoResId(-1);
        VideoMemberRegistry.otherMemberInfo = new MemberInfo("");
    }

    public void setBlackBorderRenderType(String clientId, int type) {
        avContext.setBlackBorderRenderType(clientId, type);
    }

    public boolean setMuted(boolean enable) {
        return avContext.setMuted(enable);
    }

    public void setCloseButtonVisibility(int visibility) {
        stopLiveIcon.setVisibility(visibility);
    }

    /**
     * Enabling also resets orientation to 1 so that tracking starts from that value. Disabling
     * leaves the current orientation as it is.
     */
    public void setSelfOrientationListenerEnable(boolean enable) {
        if (enable) {
            orientationListener.enable();
            orientation = 1;
        } else {
            orientationListener.disable();
        }
    }

    public void sendMsg(IM msg, IJmIM.IMCallBack<IM> callBack) {
        msgSender.sendMsg(msg, callBack);
    }

    /**
     * Does nothing until both layer views exist. Width less than height counts as portrait, so a
     * square screen uses the landscape rects. Example: 1080x1920 selects the portrait main and VC
     * rects.
     */
    public void updateGLViewSize() {
        if (vcLayerView != null && mainLayerView != null) {
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            int screenHeight = DisplayUtils.getScreenHeight(getContext());
            Rect mainRect;
            if (screenWidth < screenHeight) {
                mainRect = portraitMainRect;
            } else {
                mainRect = landscapeMainRect;
            }
            Rect vcRect;
            if (screenWidth < screenHeight) {
                vcRect = portraitVcRect;
            } else {
                vcRect = landscapeVcRect;
            }
            // updateLayout receives the specified rect, possibly null, before the default is
            // substituted; only the GL sizing below uses the default.
            mainLayerView.updateLayout(mainRect);
            updateErrorLayoutMargins();
            // Defaults are substituted only after updateLayout, and only for the GL sizing below.
            if (mainRect == null) {
                mainRect = mainLayerView.getMainGLViewSize();
            }
            if (vcRect == null) {
                vcRect = vcLayerView.getConnectorGLViewSize();
            }
            // The peer gets the main rect and the other member gets the VC rect. A member with an
            // empty client id is skipped.
            if (!TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getLiveClientId())) {
                setGLViewSize(VideoMemberRegistry.peerMemberInfo.getLiveClientId(), mainRect);
            }
            if (!TextUtils.isEmpty(VideoMemberRegistry.otherMemberInfo.getLiveClientId())) {
                setGLViewSize(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), vcRect);
            }
        }
    }

    /**
     * Called once from the constructor to create the player control.
     */
    protected abstract String getAvId();

    public abstract void clearLiveViews();

    public abstract void setGLViewSize(String clientId, Rect rect);

    public abstract void setGLViewVisibility(String clientId, int visibility);

    /**
     * Runs on the main looper whatever thread creates it. It uses the player control passed in,
     * which hides the outer avContext field, and reads the outer handler afresh for each message.
     */
    @SuppressLint("HandlerLeak")
    class AvEventHandler extends Handler {
        private PlayerControl avContext;

        AvEventHandler(PlayerControl avContext){
            super(Looper.getMainLooper());
            this.avContext = avContext;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler outerIMEventHandler = outerHandler.get();
            switch(msg.what) {
                // Always hides the offline tip. Unless skipped, it joins the group with
                // joinPending and sends room name and viewer count when joinPending is true or
                // when self lacks bit 2 and no restart is pending. The skip flag is cleared
                // afterwards either way.
                case 0: {
                    msgSender.showOfflineTip(false);
                    if (!skipNextHeartbeat) {
                        msgSender.joinGroup(joinPending);

                        if(joinPending || (!VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && !isStartingLive)) {
                            avContext.sendCommandAsync(new Object[]{JavRoom.roomName, JavRoom.viewerCount});
                        }
                    }
                    skipNextHeartbeat = false;
                    break;
                }

                // The room is stopped before the handlers get code 4097 with this message's arg1
                // and obj.
                case 1: {
                    skipNextHeartbeat = false;
                    stopLive();
                    AbsAvView.this.dispatchMessage(4097, msg.arg1, 0, msg.obj);
                    break;
                }

                // Sends the room command only for a member with bit 2 when no join is pending,
                // then relays code 16 to the outer handler with a null obj.
                case 16: {
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L) && !joinPending) {
                        avContext.sendCommandAsync(new Object[]{JavRoom.roomName, JavRoom.viewerCount});
                    }

                    if (outerIMEventHandler != null) {
                        outerIMEventHandler.obtainMessage(msg.what, (Object)null).sendToTarget();
                    }

                    break;
                }

                // After stopping, the outer handler gets code 17 with arg1 boxed, and the handlers
                // get code 2 with arg1 17 and the original arg1 as obj.
                case 17: {
                    stopLive();
                    if (outerIMEventHandler != null) {
                        outerIMEventHandler.obtainMessage(msg.what, Integer.valueOf(msg.arg1)).sendToTarget();
                    }
                    AbsAvView.this.dispatchMessage(2, 17, 0, Integer.valueOf(msg.arg1));
                    break;
                }

                // Relayed to the outer handler unchanged. When a restart is pending, the group is
                // joined without joinPending, and clearing the flag keeps that to one join per
                // restart.
                case 48:
                case 49: {
                    if (outerIMEventHandler != null) {
                        outerIMEventHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    }

                    if (isStartingLive && msgSender != null) {
                        msgSender.joinGroup(false);
                        isStartingLive = false;
                    }

                    break;
                }
                // obj must be a List of IM. Each message goes to its type's handler, and one that
                // has no handler or is not handled is relayed to the outer handler as its own
                // code-64 message, in list order.
                case 64: {
                    List<IM> imMsgs = (List)msg.obj;

                    for (IM im : imMsgs) {
                        boolean handled = false;
                        AbsMsgHandler msgHandler = MsgHandlerFactory.getMsgHandler(im.getType());
                        if(msgHandler != null) {
                            handled = msgHandler.handleMsg(im, AbsAvView.this);
                        }

                        if (!handled && outerIMEventHandler != null) {
                            outerIMEventHandler.obtainMessage(64, im).sendToTarget();
                        }
                    }
                    break;
                }

                // Ignored unless the room state is 1 or 2. A member with bit 2 logs in again and
                // sets the skip flag, so the next case 0 neither joins nor sends the command.
                // Otherwise an empty code 96 is relayed to the outer handler.
                case 96: {
                    if(!(JavRoom.getRoomState() == 2 || JavRoom.getRoomState() == 1)) {
                        break;
                    }

                    if(VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)){
                        skipNextHeartbeat = true;
                        if(msgSender != null){
                            msgSender.login();
                        }
                    } else if(outerIMEventHandler != null){
                        outerIMEventHandler.sendEmptyMessage(msg.what);
                    }

                    break;
                }
                default:
                    break;
            }
        }
    }
}
