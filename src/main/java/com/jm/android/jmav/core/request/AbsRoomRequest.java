/*
 * Runs the room request flow: start creates a worker thread, then handles the cover for a member
 * holding permission 2L. If JavRoom.enabled is true it fetches a signed upload URL and uploads the
 * JavRoom.pullUrl file as the cover; otherwise it passes pullUrl straight to setCoverFileId, and
 * members without the permission go to onNoPermission. Host and connector heartbeats repeat every
 * 10 seconds on mainHandler while their flags stay set. Failures in the cover path reach
 * eventCallback with type 2 and codes -306 to -310, and quitThread ends both heartbeats and the
 * worker thread.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.control.PlayerControl;
import com.jm.android.jmav.entity.JMUploadImageResponse;
import com.jm.android.jmav.entity.UploadUrlRsp;
import com.jm.android.jmav.social.LoadCallback;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsRoomRequest {
    /**
     * 处理request逻辑的worker handler
     */
    Handler workerHandler;
    private HandlerThread handlerThread;
    /**
     * 统一补充逻辑的main handler
     */
    Handler mainHandler = new Handler();
    private boolean hostHeartBeatOn = false;
    private boolean connectorHeartBeatOn = false;
    /**
     * Incremented on each startConnectorHeartBeat so that ticks scheduled by an earlier start can
     * tell they are stale and stop.
     */
    private int connectorHeartBeatGen = 0;
    long createTime = System.currentTimeMillis();
    PlayerControl.EventLogger eventCallback = new PlayerControl.EventLogger() {
        @Override
        public void logEvent(int eventType, int error, Object flag, String msg) {
            super.logEvent(eventType, error, flag, msg);
        }
    };

    /**
     * A null argument keeps the current logger, so this setter never replaces eventCallback with
     * null.
     */
    public void setEventCallback(PlayerControl.EventLogger eventCallBack) {
        if (eventCallBack != null) {
            this.eventCallback = eventCallBack;
        }
    }

    /**
     * workerHandler stays null until this runs, and the worker thread is created before the cover
     * step so it is ready for subclass requests.
     */
    public void start(){
        handlerThread = new HandlerThread(getThreadName());
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());

        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
            if (JavRoom.enabled){
                requestCoverUploadUrl();
            }else {
                setCoverFileId(JavRoom.pullUrl);
            }
        }else {
            onNoPermission();
        }
    }

    abstract String getThreadName();

    abstract void onNoPermission();

    /**
     * Leaving as host clears only the host heartbeat flag; the connector heartbeat keeps going
     * until stopConnectorHeartBeat or quitThread.
     */
    public void leave(){
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
            stopHostHeartBeat();
            onStopHost();
        }else {
            onNoPermissionLeave();
        }

    }
    /**
     * Clearing the flags ends both heartbeats at their next scheduled tick, because those ticks
     * run on mainHandler rather than on the worker looper that quit stops.
     */
    public void quitThread(){
        hostHeartBeatOn = false;
        connectorHeartBeatOn = false;
        if (handlerThread!=null){
            handlerThread.quit();
        }
    }

    abstract void onStopHost();

    abstract void onNoPermissionLeave();

    public abstract void handleEvent(Object obj);

    public abstract void dispatchEvent(String...args);

    public abstract void setHostMode(boolean isHost);

    public abstract void onShow();

    public abstract void onHide();

    /**
     * 主播模式心跳
     */
    public void startHostHeartBeat(final Context context) {
        JavLogger.debug("JavCore.AbsRoomRequest", "startHostHeartBeat");
        hostHeartBeatOn = true;
        // The first heartbeat is sent immediately, then each tick reschedules itself 10000 ms
        // later for as long as hostHeartBeatOn is still true.
        hostHeartBeatTick(context);
    }

    void hostHeartBeatTick(final Context context) {
        if (hostHeartBeatOn) {
            sendHostHeartBeat();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hostHeartBeatTick(context);
                }
            }, 10000L);
        }
    }

    private void stopHostHeartBeat() {
        // A tick that is already posted still runs once, sees the cleared flag and ends the chain
        // without sending.
        hostHeartBeatOn = false;
    }

    abstract void sendHostHeartBeat();

    /**
     * 连麦心跳
     */
    public void startConnectorHeartBeat(final Context context) {
        JavLogger.debug("JavCore.AbsRoomRequest", "startConnectorHeartBeat");
        connectorHeartBeatOn = true;
        connectorHeartBeatGen++;
        connectorHeartBeatTick(context);
    }

    void connectorHeartBeatTick(final Context context) {
        if (connectorHeartBeatOn) {
            sendConnectorHeartBeat();
            // Example: start (gen 1), stop, then start again within 10 seconds (gen 2). The gen-1
            // runnable still fires, finds 1 != 2 and returns, so only the new chain keeps sending
            // every 10 seconds.
            final int gen = connectorHeartBeatGen;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gen == connectorHeartBeatGen) {
                        connectorHeartBeatTick(context);
                    }
                }
            }, 10000L);
        }
    }

    public void stopConnectorHeartBeat() {
        connectorHeartBeatOn = false;
    }

    abstract void sendConnectorHeartBeat();

    /**
     * 获取图片上传地址
     */
    private void requestCoverUploadUrl() {
        SocialLiveApi.getUploadUrl(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onError " + error.getMessage());
                eventCallback.logEvent(2,
                        -307,
                        null,
                        "getCoverUploadUrl onError " + error.getMessage());
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onFailed ");
                eventCallback.logEvent(2,
                        -306,
                        null,
                        "getCoverUploadUrl onFailed ");
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                UploadUrlRsp rsp = (UploadUrlRsp) getRsp(data);
                // Both the sign and the URL must be non-empty; a null response or either field
                // empty is reported as -308.
                if (rsp != null && !TextUtils.isEmpty(rsp.showlive_sign) && !TextUtils.isEmpty(rsp.showlive_url)) {
                    JavLogger.debug("JavCore.AbsRoomRequest", "requestCoverUploadUrl onSuccess: " + "showlive_url=" + rsp.showlive_url);
                    uploadHostCover(rsp);
                } else {
                    JavLogger.error("JavCore.AbsRoomRequest", "requestCoverUploadUrl onSuccess called, bug got data error");
                    eventCallback.logEvent(2,
                            -308,
                            null,
                            "getCoverUploadUrl onFailed ");
                }
            }
        });
    }

    abstract void setCoverFileId(String fileId);

    void uploadHostCover(final UploadUrlRsp uploadUrlRsp) {
        final List<String> uploadList = new ArrayList<String>();
        uploadList.add(JavRoom.pullUrl);
        String url;
        try {
            // The sign is URL-encoded as UTF-8 before it goes into the query string, so for
            // example a space becomes + and / becomes %2F.
            url = uploadUrlRsp.showlive_url + "?sign=" + URLEncoder.encode(uploadUrlRsp.showlive_sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventCallback.logEvent(2,
                            -310,
                            null,
                            "requestUploadHostCover encode exception");
                }
            });
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Uploads the single file at JavRoom.pullUrl to the signed URL with no extra form
        // parameters; results arrive through LoadCallback and are posted back to mainHandler.
        LiveSessionHolder.getUploadFile().loadData(SelreLorApplication.appContext, new LoadCallback() {
            @Override
            public void loadSuccess(Object data) {
                JavLogger.debug("JavCore.AbsRoomRequest", "requestUploadHostCover loadSuccess");
                try {
                    // Only the first response's fileid is used. A null or non-List result, an
                    // empty list, an empty fileid or an exception while reading it all fall
                    // through to the -310 parse-error report below.
                    if (data != null && data instanceof List) {
                        List<JMUploadImageResponse> list = (List<JMUploadImageResponse>) data;
                        if (list.size() > 0) {
                            final JMUploadImageResponse response = list.get(0);
                            if (!TextUtils.isEmpty(response.fileid)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setCoverFileId(response.fileid);
                                    }
                                });
                                // Returning here skips the -310 report that follows for every
                                // unsuccessful case.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventCallback.logEvent(2,
                                -310,
                                null,
                                "requestUploadHostCover 解析错误");
                    }
                });
            }

            // -309 marks a failed upload, as opposed to -310 for a result that cannot be used.
            @Override
            public void loadFailure(Object data) {
                JavLogger.error("JavCore.AbsRoomRequest", "requestUploadHostCover loadFailure");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventCallback.logEvent(2,
                                -309,
                                null,
                                "requestUploadHostCover loadFailure");
                    }
                });
            }
        }, url, params, uploadList);
    }
}
