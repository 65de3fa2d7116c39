package com.tencent.av.sdk;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

import android.content.Context;
import android.view.SurfaceHolder;

import com.tencent.av.opengl.GraphicRendererMgr;

public class AVContext {

    /** What the engine is started with: the app and account it signs in as. */
    public static class StartParam {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
    }

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private StartParam startParam;
    private AVRoomMulti room;

    public static AVContext createInstance(Context context, boolean isShareContext) {
        return new AVContext();
    }

    public static String getVersion() {
        return "stand-in";
    }

    /** Starting needs an account to sign in as. */
    public void start(StartParam param, AVCallback callback) {
        startParam = param;
        boolean ok = param != null && param.identifier != null;
        if (callback != null) callback.onComplete(ok ? 0 : 1, ok ? "" : "no identifier");
    }

    public void stop() {
        exitRoom();
        startParam = null;
    }

    public void destroy() {
        stop();
    }

    /** Enters the room of the param; the outcome reaches the listener. Not started: result 1. */
    public int enterRoom(AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        if (startParam == null) {
            if (listener != null) listener.onEnterRoomComplete(1, "context not started");
            return 0;
        }
        room = new AVRoomMulti(listener, param);
        if (listener != null) listener.onEnterRoomComplete(0, "");
        return 0;
    }

    /** Leaves the room; 1 when there is none, else the listener hears onExitRoomComplete. */
    public int exitRoom() {
        AVRoomMulti old = room;
        if (old == null) return 1;
        room = null;
        if (old.listener != null) old.listener.onExitRoomComplete();
        return 0;
    }

    public void switchRoom(int roomId) {
        int result = 1;
        if (room != null) {
            room.roomId = roomId;
            result = 0;
        }
        if (room != null && room.listener != null) room.listener.onSwitchRoomComplete(result, "");
    }

    public void setRenderMgrAndHolder(GraphicRendererMgr renderMgr, SurfaceHolder holder) {
        videoCtrl.holder = holder;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVRoomMulti getRoom() {
        return room;
    }
}
