/*
 * Interface for a media and event component. It covers volume and mute control, view attachment,
 * key-value status reporting, varargs logging, the start/stop/release lifecycle, and mode requests
 * whose outcome comes back through ResultCallback. Listeners are registered through
 * setEventListener with an EventAdapter, whose default onEvent only writes the event to the
 * Android log.
 */
package com.jm.android.jmav.core.event;

import android.util.Log;
import android.view.View;

public interface EventListener {
    void setVolume(float volume);

    void attachView(View view);

    void setEventListener(EventAdapter eventAdapter);

    void reportStatus(String key, int value);

    void reportFlag(String key, boolean value);

    void logEvent(Object... args);

    boolean isRunning();

    boolean toggleEnabled(boolean enabled);

    void start();

    void setMode(int mode);

    void reportBoolean(String key, boolean value);

    void logDebug(Object... args);

    boolean setVolumeLevel(float level);

    void stop();

    void reportValue(String key, int value);

    void logWarning(Object... args);

    boolean setMuted(boolean muted);

    void release();

    boolean setPaused(boolean paused);

    int getBitrate();

    Object getPayload();

    int getFrameCount();

    int getState();

    /**
     * The result arrives through the callback's onResult as a success flag plus an int code.
     */
    int requestMode(boolean enable, EventListener.ResultCallback callback);

    int queryMode(int mode);

    /**
     * 默认实现只把事件写入日志
     **/
    public static abstract class EventAdapter {

        public void onEvent(int eventType, int result, Object obj, String msg) {
            // For example, msg "x", eventType 2 and result -307 log "x, eventType: 2,result:-307"
            // under the JavEvent tag.
            Log.d("JavEvent", String.format("%s, eventType: %d,result:%d", msg, eventType, result));
        }
    }

    public interface ResultCallback {
        void onResult(boolean success, int code);
    }
}
