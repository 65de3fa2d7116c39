/*
 * Judges quality from send-side packet loss and damps back-and-forth changes. After a -1 it blocks
 * any 1 for a cooldown window. Repeated -1 results during the window lengthen the next window, and
 * each allowed 1 shortens it again. Starts from the preset at index 1.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;
import com.jm.android.jumeisdk.LeakSafeHandler;

public class BalanceStrategy extends TencentQualityStrategy {

    private static final int SAMPLE_PERIOD = 30; // in second

    private static final int ANALYZE_PERIOD = 30; // in second

    private static final int ANALYZE_INTERVAL_MILLISECONDS = 30 * 1000; // in millisecond

    private static final int THRASHING_AVOID_BASE_PERIOD = 120; // in second

    private static final int THRASHING_AVOID_BASE_PERIOD_MILLISECONDS = 120 * 1000; // in millisecond

    private static final int THRASHING_AVOID_EXTRA_PERIOD = 120; // in second

    private static final int THRASHING_AVOID_EXTRA_PERIOD_MILLISECONDS = 120 * 1000; // in millisecond

    @Override
    public int getSamplePeriod() {
        return SAMPLE_PERIOD;
    }

    @Override
    public int getAnalyzePeriodMilliseconds() {
        return ANALYZE_INTERVAL_MILLISECONDS;
    }

    @Override
    public QualityLevel getDefaultQualitySetting() {
        return QualityLevelTable.levelsByIndex.get(1);
    }

    /**
     * Length of the next cooldown window. It begins at 120000 ms, grows by 120000 for each -1 seen
     * while a window is active, and is halved, but never below 120000, on each allowed 1.
     */
    private long mCurrentThrashingAvoidPeriod = THRASHING_AVOID_BASE_PERIOD_MILLISECONDS; // in millisecond

    /**
     * True while a cooldown window is running. Set on a -1 and cleared by the delayed runnable, it
     * turns any 1 into 0.
     */
    private boolean avoidThrashing = false;

    private LeakSafeHandler mAvoidThrashingHandler = new LeakSafeHandler();

    /**
     * Posted with the period as it stood when the window opened. Lengthening the period during the
     * window only affects later windows.
     */
    private Runnable mResetAvoidThrashingRunnable = new Runnable() {

        @Override
        public void run() {
            avoidThrashing = false;
        }
    };

    @Override
    public int analyze(double... params) {
        int suggestion = 0;
        double sendPacketLostExpectation = params[0];
        double sendPacketLostVariance = params[1];
        // Example: mean 0.015 with variance 0.02 gives -1. Mean 0.005 with any variance above zero
        // gives 0. A 1 needs mean at most 0.01 and variance exactly 0.
        if (sendPacketLostExpectation > 0.02) {
            suggestion = -1;
        } else if (sendPacketLostExpectation > 0.01) {
            if (sendPacketLostVariance > 0.01) {
                suggestion = -1;
            } else {
                suggestion = 0;
            }
        } else {
            if (sendPacketLostVariance > 0.00) {
                suggestion = 0;
            } else {
                suggestion = 1;
            }
        }

        switch (suggestion) {
            case 1:
                // A 1 survives only outside a cooldown and while the current level is below 1.
                // Otherwise it becomes 0.
                if (!avoidThrashing && VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level < 1) {
                    if (mCurrentThrashingAvoidPeriod > THRASHING_AVOID_BASE_PERIOD_MILLISECONDS) {
                        // Example: a period of 360000 halves to 180000, then 90000, which is
                        // clamped back to 120000. At 120000 the period is left alone.
                        mCurrentThrashingAvoidPeriod = mCurrentThrashingAvoidPeriod / 2;
                        if (mCurrentThrashingAvoidPeriod < THRASHING_AVOID_BASE_PERIOD_MILLISECONDS) {
                            mCurrentThrashingAvoidPeriod = THRASHING_AVOID_BASE_PERIOD_MILLISECONDS;
                        }
                    }
                } else {
                    suggestion = 0;
                }
                break;
            case -1:
                // The first -1 opens a window. Further -1 results inside it extend the period used
                // by the next window instead of posting again, so only one reset is pending at a
                // time.
                if (!avoidThrashing) {
                    avoidThrashing = true;
                    mAvoidThrashingHandler.postDelayed(mResetAvoidThrashingRunnable, mCurrentThrashingAvoidPeriod);
                } else {
                    mCurrentThrashingAvoidPeriod += THRASHING_AVOID_EXTRA_PERIOD_MILLISECONDS;
                }
                break;
            default:
                break;
        }
        return suggestion;
    }
}
