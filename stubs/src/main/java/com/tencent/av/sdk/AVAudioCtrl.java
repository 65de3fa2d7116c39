package com.tencent.av.sdk;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class AVAudioCtrl {

    public abstract static class Delegate {
        protected void onOutputModeChange(int outputMode) {
        }
    }

    public static class AudioFrameWithByteBuffer {
        public ByteBuffer data;
        public int sampleRate;
        public int channelNum;
        public int bits;
        public int dataLen;
    }

    public interface RegistAudioDataCompleteCallbackWithByteBuffer {
        int onComplete(AudioFrameWithByteBuffer frame, int srcType);
    }

    private Delegate delegate;
    private boolean speakerEnabled;
    private boolean micEnabled;
    private int audioCategory;
    private int outputMode;
    private final Map<Integer, Integer> volumes = new HashMap<>();
    private final Map<Integer, RegistAudioDataCompleteCallbackWithByteBuffer> dataCallbacks = new HashMap<>();

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public boolean enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
        return true;
    }

    public boolean enableMic(boolean enabled) {
        micEnabled = enabled;
        return true;
    }

    public void startTRAEService() {
    }

    public void stopTRAEService() {
    }

    public int changeAudioCategory(int category) {
        audioCategory = category;
        return 0;
    }

    public int SetAudioDataDBVolume(int srcType, int volume) {
        volumes.put(srcType, volume);
        return 0;
    }

    public int GetAudioDataDBVolume(int srcType) {
        Integer volume = volumes.get(srcType);
        return volume == null ? 0 : volume;
    }

    public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
        dataCallbacks.put(srcType, callback);
        return 0;
    }

    public int unregistAudioDataCallback(int srcType) {
        dataCallbacks.remove(srcType);
        return 0;
    }

    /** Changes the output mode; the delegate hears of it. */
    public boolean setAudioOutputMode(int mode) {
        outputMode = mode;
        if (delegate != null) delegate.onOutputModeChange(mode);
        return true;
    }
}
