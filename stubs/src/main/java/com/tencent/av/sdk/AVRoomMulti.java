package com.tencent.av.sdk;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

public class AVRoomMulti {

    public interface EventListener {
        void onEnterRoomComplete(int result, String desc);

        void onExitRoomComplete();

        void onRoomDisconnect(int result, String desc);

        void onRoomEvent(int eventType, int subEventType, Object data);

        void onSwitchRoomComplete(int result, String desc);

        void onPrivilegeDiffNotify(int privilege);

        void onEndpointsUpdateInfo(int eventId, String[] ids);

        void onHwStateChangeNotify(boolean disableHWDecode, boolean disableHWEncode, boolean disableHWLinuxOpt, String detailDesc);

        void onCameraSettingNotify(int width, int height, int fps);

        void onDisableAudioIssue();

        void onSemiAutoRecvCameraVideo(String[] ids);
    }

    public interface RequestViewListCompleteCallback {
        void OnComplete(String[] ids, AVView[] views, int size, int result, String desc);
    }

    /** How a room is entered: its id, the member's rights and the role's quality. */
    public static class EnterParam {
        public int roomId;
        public long authBits;
        public byte[] authBuffer;
        public String avControlRole;
        public boolean autoCreateRoom;
        public int videoRecvMode;
        public boolean enableHwDec;
        public boolean enableHwEnc;
        public boolean enableSpeaker;

        public static class Builder {
            private final EnterParam param = new EnterParam();

            public Builder(int roomId) {
                param.roomId = roomId;
            }

            public Builder auth(long authBits, byte[] authBuffer) {
                param.authBits = authBits;
                param.authBuffer = authBuffer;
                return this;
            }

            public Builder avControlRole(String role) {
                param.avControlRole = role;
                return this;
            }

            public Builder autoCreateRoom(boolean auto) {
                param.autoCreateRoom = auto;
                return this;
            }

            public Builder videoRecvMode(int mode) {
                param.videoRecvMode = mode;
                return this;
            }

            public Builder isEnableHwDec(boolean enabled) {
                param.enableHwDec = enabled;
                return this;
            }

            public Builder isEnableHwEnc(boolean enabled) {
                param.enableHwEnc = enabled;
                return this;
            }

            public Builder isEnableSpeaker(boolean enabled) {
                param.enableSpeaker = enabled;
                return this;
            }

            public EnterParam build() {
                return param;
            }
        }
    }

    final EventListener listener;
    int roomId;
    private long authBits;
    private String avControlRole;
    private int netType;
    private final AVQualityStats qualityStats = new AVQualityStats();

    AVRoomMulti(EventListener listener, EnterParam param) {
        this.listener = listener;
        if (param != null) {
            roomId = param.roomId;
            authBits = param.authBits;
            avControlRole = param.avControlRole;
        }
    }

    /** No remote stream reaches this stand-in: the views are granted as asked. */
    public int requestViewList(String[] ids, AVView[] views, int count, RequestViewListCompleteCallback callback) {
        if (callback != null) callback.OnComplete(ids, views, count, 0, "");
        return 0;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public AVQualityStats getAVQualityStats() {
        return qualityStats;
    }

    public int changeAuthority(long authBits, byte[] authBuffer, int authBufferLen, AVCallback callback) {
        this.authBits = authBits;
        if (callback != null) callback.onComplete(0, "");
        return 0;
    }

    public int changeAVControlRole(String role, AVCallback callback) {
        this.avControlRole = role;
        if (callback != null) callback.onComplete(0, "");
        return 0;
    }
}
