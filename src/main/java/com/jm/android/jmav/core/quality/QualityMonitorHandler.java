/*
 * Samples and analyses network quality on a Looper through two self-rescheduling messages. start()
 * records the PlayerControl, posts an immediate collect, and posts an analysis delayed by the
 * current strategy's period. Each collect appends the context's extra stats to a capped sample
 * list and re-posts after periodMillis. Each analysis hands the list to the strategy, passes the
 * result to the callback, and re-posts. stop() clears the running flag and the context, then
 * removes both pending messages.
 */
package com.jm.android.jmav.core.quality;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.control.PlayerControl;

import java.util.ArrayList;

public class QualityMonitorHandler extends Handler {
    private final static int MSG_TYPE_COLLECT = 1;
    private final static int MSG_TYPE_ANALYSIS = 2;

    public static double periodSeconds = 2.0D;

    public static int periodMillis = (int) (1000 * periodSeconds);

    private static int sampleWindow = 300;

    /**
     * 300 / 2.0 gives a cap of 150 samples, about five minutes at one sample every two seconds.
     */
    private static int sampleLimit = (int) (sampleWindow / periodSeconds);

    public QualityMonitorHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_TYPE_COLLECT:
                if (!running || context == null) {
                    return;
                }

                Object avQualityStats = context.getExtra();

                if (avQualityStats != null) {

                    // once the limit is reached, keep only the newer part of the samples
                    if (samples.size() >= sampleLimit) {
                        // With the cap of 150, a full list keeps sublist 75..149, the 75 newest
                        // entries, copied into a new list; the add below then brings it to 76.
                        samples = new ArrayList<>(samples.subList(sampleLimit / 2, samples.size()));
                    }

                    samples.add(avQualityStats);
                }

                sendEmptyMessageDelayed(MSG_TYPE_COLLECT, periodMillis);
                break;
            case MSG_TYPE_ANALYSIS:

                if (!running) {
                    return;
                }

                // Without a current strategy the analysis loop ends here and is not re-posted,
                // while collection keeps going.
                if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() == null) {
                    return;
                }

                callback.onResult(VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().analyzeNetworkQuality(samples));
                sendEmptyMessageDelayed(MSG_TYPE_ANALYSIS, VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().getAnalyzePeriodMilliseconds());
                break;
        }
    }

    private ArrayList<Object> samples = new ArrayList<>(sampleLimit);

    private boolean running = false;
    private PlayerControl context;

    public void start(PlayerControl avContext) {

        if (running) {
            return;
        }

        running = true;
        context = avContext;

        // With no strategy, start undoes itself through stop, so nothing gets posted and running
        // ends false.
        if (VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy() == null) {
            stop();
        } else {
            sendEmptyMessage(MSG_TYPE_COLLECT);
            sendEmptyMessageDelayed(MSG_TYPE_ANALYSIS, VideoMemberRegistry.selfMemberInfo.getCurrentQualityStrategy().getAnalyzePeriodMilliseconds());
        }
    }


    public void stop() {
        running = false;
        context = null;
        removeMessages(MSG_TYPE_COLLECT);
        removeMessages(MSG_TYPE_ANALYSIS);

    }

    /**
     * The no-op default lets analysis run before any callback is set; because setCallback ignores
     * null, this field is never null.
     */
    private AnalysisCallback callback = new AnalysisCallback() {

        @Override
        public void onResult(JavStrategyResult result) {
        }
    };

    public interface AnalysisCallback {
        void onResult(JavStrategyResult result);
    }

    public void setCallback(AnalysisCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }
}
