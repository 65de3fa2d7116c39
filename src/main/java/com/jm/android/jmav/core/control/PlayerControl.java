/*
 * Declares what a player back end offers: state, position, size and duration queries; commands
 * sent plainly, asynchronously or silently; per-client mirror and border settings; named int and
 * bool options; a render view; audio and beauty settings; and lifecycle calls. Play requests
 * report back through ResultCallback, and events go to an EventLogger whose default only writes to
 * the debug log.
 */
package com.jm.android.jmav.core.control;

import android.util.Log;
import android.view.View;

public interface PlayerControl {

    void setNetworkType(int netType);

    boolean isCameraEnabled();

    int getState();

    int getCurrentPosition();

    void sendCommand(Object... anyObjects);

    int requestPlay(boolean enable, ResultCallback callback);

    void sendCommandAsync(Object... anyObjects);

    void sendCommandSilently(Object... anyObjects);

    void setMirrorEnabled(String clientId, boolean enabled);

    void setBlackBorderRenderType(String clientId, int type);

    void setIntOption(String optionName, int value);

    void setBoolOption(String optionName, boolean value);

    Object getExtra();

    void setRenderView(View view);

    boolean setMuted(boolean isMute);

    boolean setLooping(boolean isLooping);

    boolean setWhitening(float whitening);

    int getVideoHeight();

    int getDuration();

    void onPause();

    void onResume();

    void release();

    boolean setAutoPlay(boolean autoPlay);

    int setMicVolumeGain(int volume);

    void setVolume(float vol);

    void setEventListener(final EventLogger eventLogger);

    interface ResultCallback {
        void onResult(boolean success, int code);
    }

    public static abstract class EventLogger {

        /**
         * The default writes message, event type and error code at debug level under the tag
         * JavEvent and ignores otherThing; subclasses override it to record events elsewhere.
         */
        public void logEvent(int event, int errorCode, Object otherThing, String msg) {
            Log.d("JavEvent",String.format("%s, eventType: %d,result:%d", msg, event, errorCode));
        }

    }

}
