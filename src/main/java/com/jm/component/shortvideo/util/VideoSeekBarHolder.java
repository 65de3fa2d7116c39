/*
 * Polls a SimpleVideoPlayer every 20 ms and reports position and duration to a listener. start()
 * and restart() queue message 1001, and each handled message queues the next one before reporting.
 * The loop ends by itself once the player stops playing, and stop(), reset() and release() remove
 * the pending message. start() and reset() first report progress 0 against Integer.MAX_VALUE.
 */
package com.jm.component.shortvideo.util;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;

import java.lang.ref.WeakReference;

public class VideoSeekBarHolder {
    private ProgressListener2 listener;
    private Handler handler;
    private SimpleVideoPlayer player;
    public interface ProgressListener2 {
        void onProgress(long progress, long duration);
    }

    public VideoSeekBarHolder(SimpleVideoPlayer simpleVideoPlayer, ProgressListener2 listener) {
        handler = new WeakHandler(new WeakReference<>(this));
        this.listener = listener;
        this.player = simpleVideoPlayer;
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (player != null && listener != null && handler != null && player.isPlaying()) {
                    handler.sendEmptyMessageDelayed(1001, 20);
                    listener.onProgress(player.getCurrentPositionLong(),player.getDurationLong());
                }
                break;
           
        }
    }

    public void start() {
        if (listener != null) {
            listener.onProgress(0, Integer.MAX_VALUE);
        }
        // Removing pending 1001 messages before sending keeps repeated start or restart calls from
        // stacking parallel loops.
        handler.removeMessages(1001);
        handler.sendEmptyMessage(1001);
    }

    public void stop() {
        handler.removeMessages(1001);
    }

    public void restart() {
        handler.removeMessages(1001);
        handler.sendEmptyMessage(1001);
    }

    public void reset() {
        if (listener != null) {
            listener.onProgress(0, Integer.MAX_VALUE);
        }
        handler.removeMessages(1001);
    }

    public void release() {
        reset();
    }

    /**
     * Holds the holder only weakly, so a queued message does not keep it alive; the no-argument
     * Handler constructor binds to the creating thread's Looper.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<VideoSeekBarHolder> holder;

        private WeakHandler(WeakReference<VideoSeekBarHolder> holder) {
            this.holder = holder;
        }

        @Override
        public void handleMessage(Message msg) {
            if (holder == null) return;
            VideoSeekBarHolder helper = holder.get();
            if (helper == null) return;
            helper.dispatchMessage(msg);
        }
    }
}
