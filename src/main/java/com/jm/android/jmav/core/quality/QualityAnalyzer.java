/*
 * Periodically samples payloads from an EventListener and periodically passes the collected
 * samples to the current quality strategy for analysis, all on this Handler's looper thread.
 * start() posts two self-rescheduling messages: sampling every intervalMillis, and analysis at the
 * strategy's own period. Each result goes to the ResultListener. stop() clears the running flag
 * and removes pending messages so both loops end.
 */
package com.jm.android.jmav.core.quality;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.event.EventListener;

import java.util.ArrayList;

public class QualityAnalyzer extends Handler {
    private static final int MSG_ID_SAMPLING = 1;
    private static final int MSG_ID_ANALYZE = 2;

    public static double intervalSeconds = 2;
    public static int intervalMillis = (int) (intervalSeconds * 1000);
    private static int sampleCapacity = 300;
    /**
     * Buffer size that triggers trimming: 300 / 2 = 150 samples.
     */
    private static int trimThreshold = (int) (sampleCapacity / intervalSeconds);

    /**
     * 原始数据取样缓冲区
     */
    private ArrayList<Object> samples = new ArrayList<>(trimThreshold);
    /**
     * 是否已启动
     */
    private boolean running = false;

    private ResultListener listener = new DefaultResultListener(this);

    private EventListener sampler;

    public QualityAnalyzer(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ID_SAMPLING:
                if (!running || sampler == null) {
                    return;
                }
                Object event = sampler.getPayload();
                if (event != null) {
                    // At 150 samples the older half (indexes 0–74) is dropped and the newest 75
                    // are copied into a new list, so the buffer never grows past 150.
                    if (samples.size() >= trimThreshold) {
                        samples = new ArrayList<>(samples.subList(trimThreshold / 2, samples.size()));
                    }

                    samples.add(event);
                }
                // Rescheduled even when the payload was null, so sampling continues until stop().
                sendEmptyMessageDelayed(MSG_ID_SAMPLING, intervalMillis);
                break;

            case MSG_ID_ANALYZE:
                if (!running) {
                    return;
                }
                // Without a current strategy the analysis loop ends without rescheduling, while
                // sampling keeps running.
                if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() == null) {
                    return;
                }
                JavStrategyResult result = VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().analyzeNetworkQuality(samples);
                listener.onResult(result);
                // The delay is read again each round, so a new strategy's period applies from the
                // next cycle.
                sendEmptyMessageDelayed(MSG_ID_ANALYZE, VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().getAnalyzePeriodMilliseconds());
                break;

            default:
                break;
        }
    }

    public void start(EventListener e) {
        // A second start while running is ignored, keeping the first sampler and avoiding
        // duplicate message loops.
        if (!running) {
            running = true;
            this.sampler = e;
            // With no current strategy the start is undone through stop(), so nothing is
            // scheduled.
            if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() == null) {
                stop();
                return;
            }
            // Sampling begins at once; the first analysis waits one full strategy period.
            sendEmptyMessage(MSG_ID_SAMPLING);
            sendEmptyMessageDelayed(MSG_ID_ANALYZE, VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().getAnalyzePeriodMilliseconds());
        }
    }

    public void stop() {
        running = false;
        sampler = null;
        // Samples are not cleared here, so a later start analyzes them together with new ones.
        removeMessages(MSG_ID_SAMPLING);
        removeMessages(MSG_ID_ANALYZE);
    }

    public void setListener(ResultListener h) {
        // A null listener is ignored, so handleMessage always has a listener to call.
        if (h != null) this.listener = h;
    }

    public interface ResultListener {
        void onResult(JavStrategyResult result);
    }


}
