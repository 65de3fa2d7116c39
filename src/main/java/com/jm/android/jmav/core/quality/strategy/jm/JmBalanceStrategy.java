/*
 * Balance strategy for the JM SDK that adds thrash damping on top of the base two-metric analysis.
 * The base analyze takes the lower of the delay and change-rate suggestions, using the 300/150 and
 * 200/100 limits from getAnalyzeLimitParam, and this class then gates that result. A down
 * suggestion opens a no-upgrade window that a handler callback clears. Repeated downs lengthen the
 * window used next time, and upgrades that get through shrink it back toward 120 s.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;
import com.jm.android.jumeisdk.LeakSafeHandler;

/**
 * 平衡策略
 */
public class JmBalanceStrategy extends JmQualityStrategy {

    private final static int SAMPLE_PERIOD = 30;
    private final static int ANALYZE_PERIOD = 30;
    private final static int ANALYZE_INTERVAL_MILLISECONDS = 30000;

    private final static int SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT = 300;
    private final static int SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT = 150;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT = 200;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT = 100;

    private final static int THRASHING_AVOID_BASE_PERIOD = 120;
    private final static int THRASHING_AVOID_BASE_PERIOD_MILLISECONDS = THRASHING_AVOID_BASE_PERIOD * 1000;
    private final static int THRASHING_AVOID_EXTRA_PERIOD = 120;
    private final static int THRASHING_AVOID_EXTRA_PERIOD_MILLISECONDS = THRASHING_AVOID_EXTRA_PERIOD * 1000;
    /**
     * Length in ms of the next no-upgrade window. It starts at 120000, grows by 120000 for each
     * extra down, and is never halved below 120000.
     */
    private long mCurrentThrashingAvoidPeriod = THRASHING_AVOID_BASE_PERIOD_MILLISECONDS;
    /**
     * True from a down suggestion until mResetAvoidThrashingRunnable runs; while it is set, up
     * suggestions are turned into 0.
     */
    private boolean avoidThrashing = false;
    private LeakSafeHandler mAvoidThrashingHandler = new LeakSafeHandler();
    private Runnable mResetAvoidThrashingRunnable = new Runnable() {
        @Override
        public void run() {
            avoidThrashing = false;
        }
    };

    /**
     * 从策略获取分析周期
     *
     * @return Analyze period
     */
    @Override
    public int getAnalyzePeriodMilliseconds() {
        return ANALYZE_INTERVAL_MILLISECONDS;
    }

    /**
     * 从策略获取该策略的采样周期（秒）
     *
     * @return Sample period in seconds
     */
    @Override
    public int getSamplePeriod() {
        return SAMPLE_PERIOD;
    }

    /**
     * 平衡策略的默认档位
     *
     * @return Default quality setting
     */
    @Override
    public QualityLevel getDefaultQualitySetting() {
        return QualityLevelTable.levelsByIndex.get(1);
    }

    @Override
    protected int analyze(double... trackExpectationsAndVariances) {


        // 避免频繁调整：降档后在限制时间内不能升档，限制期间再次降档则延长限制时间，允许升档时逐步缩短限制时间
        int suggestion = super.analyze(trackExpectationsAndVariances);

        switch (suggestion) {

            case -1:    // 降档

                if (!avoidThrashing) {
                    avoidThrashing = true;
                    // The delay is read once, here. Later growth of mCurrentThrashingAvoidPeriod
                    // does not move this pending reset; it only lengthens the next window. For
                    // example, two downs inside one window leave this reset at 120 s and make the
                    // next window 240 s.
                    mAvoidThrashingHandler.postDelayed(mResetAvoidThrashingRunnable, mCurrentThrashingAvoidPeriod);
                } else {
                    mCurrentThrashingAvoidPeriod += THRASHING_AVOID_EXTRA_PERIOD_MILLISECONDS;
                }

                break;

            case 1:     // 升档

                // An upgrade passes only outside the window and when the current level is below 1.
                // A passing upgrade halves a lengthened window: 360000 becomes 180000, and 180000
                // becomes 90000, which is clamped back to 120000.
                if (!avoidThrashing && VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level < 1) {

                    if (mCurrentThrashingAvoidPeriod > THRASHING_AVOID_BASE_PERIOD_MILLISECONDS) {
                        mCurrentThrashingAvoidPeriod /= 2;

                        if (mCurrentThrashingAvoidPeriod < THRASHING_AVOID_BASE_PERIOD_MILLISECONDS) {
                            mCurrentThrashingAvoidPeriod = THRASHING_AVOID_BASE_PERIOD_MILLISECONDS;
                        }
                    }
                } else {
                    suggestion = 0;
                }

                break;

            default:
                break;

        }

        return suggestion;
    }

    @Override
    protected int calculateSuggestion(double expectation, double variance, double downExpectationLimit, double sameExpectationLimit) {

        // Variance is judged against the gap between the two limits; 300 and 150 give 150. With
        // expectation 200, between the limits, a variance of 200 gives -1 and a variance of 100
        // gives 0.
        double varianceLimit = downExpectationLimit - sameExpectationLimit;

        // -1 降档，0 保持，1 升档
        int result;

        if (expectation > downExpectationLimit) {
            result = -1;

        } else if (expectation > sameExpectationLimit) {

            if (variance > varianceLimit) {
                result = -1;
            } else {
                result = 0;
            }
        } else {

            // A low expectation still holds steady when variance is high. An upgrade is suggested
            // only when the current level is negative.
            if (variance > varianceLimit) {
                result = 0;
            } else if (VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level < 0) {
                result = 1;
            } else {
                result = 0;
            }

        }

        return result;
    }

    @Override
    protected double[] getAnalyzeLimitParam() {

        double sendBufferDelayExpectationDownLimit = SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT;
        double sendBufferDelayExpectationSameLimit = SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT;
        double sendBufferDurationChangeRateExpectationDownLimit = SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT;
        double sendBufferDurationChangeRateExpectationSameLimit = SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT;

        return new double[]{sendBufferDelayExpectationDownLimit, sendBufferDelayExpectationSameLimit, sendBufferDurationChangeRateExpectationDownLimit, sendBufferDurationChangeRateExpectationSameLimit};
    }
}
