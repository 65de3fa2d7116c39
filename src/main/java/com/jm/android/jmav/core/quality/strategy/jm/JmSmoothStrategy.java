/*
 * Smooth strategy for the JM SDK, defaulting to level 2. It shares the base analyze with the
 * 300/150 delay and 200/100 change-rate limits. Because its calculateSuggestion has no upgrade
 * branch, analyze only ever returns -1 or 0.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class JmSmoothStrategy extends JmQualityStrategy {

    private final static int SAMPLE_PERIOD = 30;
    private final int ANALYZE_PERIOD = SAMPLE_PERIOD;
    private final int ANALYZE_INTERVAL_MILLISECONDS = 30000;

    private final static int SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT = 300;
    private final static int SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT = 150;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT = 200;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT = 100;

    @Override
    protected double[] getAnalyzeLimitParam() {

        double sendBufferDelayExpectationDownLimit = SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT;
        double sendBufferDelayExpectationSameLimit = SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT;
        double sendBufferDurationChangeRateExpectationDownLimit = SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT;
        double sendBufferDurationChangeRateExpectationSameLimit = SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT;

        return new double[]{sendBufferDelayExpectationDownLimit, sendBufferDelayExpectationSameLimit, sendBufferDurationChangeRateExpectationDownLimit, sendBufferDurationChangeRateExpectationSameLimit};
    }

    @Override
    protected int calculateSuggestion(double expectation, double variance, double downExpectationLimit, double sameExpectationLimit) {

        // Variance matters only between the two limits. With the 300/150 delay limits the allowed
        // variance is 150, so expectation 200 with variance 160 gives -1, and with variance 100
        // gives 0.
        double varianceLimit = downExpectationLimit - sameExpectationLimit;

        // -1 降档，0 保持；流畅策略从不升档
        int result = 0;

        // Above the down limit the result is -1 whatever the variance; at or below the same limit
        // it stays 0 even on a calm network.
        if (expectation > downExpectationLimit) {
            result = -1;
        } else if (expectation > sameExpectationLimit) {

            if (variance > varianceLimit) {
                result = -1;
            }
        }

        return result;
    }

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
     * 流畅策略的默认档位
     *
     * @return Default quality setting
     */
    @Override
    public QualityLevel getDefaultQualitySetting() {
        // Looks up key 2 in the shared preset table for the smooth default.
        return QualityLevelTable.levelsByIndex.get(2);
    }
}
