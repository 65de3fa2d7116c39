// Stand-in for the Kingsoft record SDK (com.ksy.recordlib): a device (camera/microphone push),
// not rebuilt. It keeps the record state; starting without a push URL fails.
package com.ksy.recordlib.service.core;

import android.content.Context;
import android.text.TextUtils;

import com.ksy.recordlib.service.exception.KsyRecordException;
import com.ksy.recordlib.service.util.OnClientErrorListener;

public class KsyRecordClient {
    private static KsyRecordClient instance;
    private static SMRecordClientConfig config;

    private NetworkChangeListener networkChangeListener;
    private PushStreamStateListener pushStreamStateListener;
    private SwitchCameraStateListener switchCameraStateListener;
    private StartListener startListener;
    private OnClientErrorListener errorListener;
    private boolean initialized;
    private boolean recording;
    private boolean mute;
    private boolean audioPaused;
    private boolean autoAdaptation;

    public interface NetworkChangeListener {
        void onNetworkChanged(int state);
    }

    public interface PushStreamStateListener {
        void onPushStreamState(int state);
    }

    public interface SwitchCameraStateListener {
        void onSwitchCameraEnable();

        void onSwitchCameraDisable();
    }

    public interface StartListener {
        void OnStartFailed();

        void OnStartComplete();
    }

    private KsyRecordClient() {
    }

    public static synchronized KsyRecordClient getInstance(Context context) {
        if (instance == null) {
            instance = new KsyRecordClient();
        }
        return instance;
    }

    public static void setConfig(SMRecordClientConfig recordConfig) {
        config = recordConfig;
    }

    public void setNetworkChangeListener(NetworkChangeListener listener) {
        networkChangeListener = listener;
    }

    public void setPushStreamStateListener(PushStreamStateListener listener) {
        pushStreamStateListener = listener;
    }

    public void setSwitchCameraStateListener(SwitchCameraStateListener listener) {
        switchCameraStateListener = listener;
    }

    public void setStartListener(StartListener listener) {
        startListener = listener;
    }

    public void setOnClientErrorListener(OnClientErrorListener listener) {
        errorListener = listener;
    }

    public void initRecord() {
        initialized = true;
    }

    public void startRecord() throws KsyRecordException {
        if (!initialized || config == null || TextUtils.isEmpty(config.getUrl())) {
            if (startListener != null) {
                startListener.OnStartFailed();
            }
            throw new KsyRecordException("record client not ready");
        }
        recording = true;
        if (startListener != null) {
            startListener.OnStartComplete();
        }
    }

    public void stopRecord() {
        recording = false;
        initialized = false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void pauseAudioRecord() {
        audioPaused = true;
    }

    public void resumeAudioRecord() {
        audioPaused = false;
    }

    public void setPushAutoAdaptationEnabled(boolean enabled) {
        autoAdaptation = enabled;
    }

    /** No stream is pushed, so the measured speed is 0. */
    public float getNetSpeed() {
        return 0f;
    }

    public long getBufferDuration() {
        return 0L;
    }

    public long getBufferDelay() {
        return 0L;
    }
}
