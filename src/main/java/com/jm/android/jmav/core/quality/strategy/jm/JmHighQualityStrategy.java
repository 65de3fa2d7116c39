/*
 * High quality strategy for the JM SDK, defaulting to level 0. It overrides analyze to read its
 * own limit constants directly instead of calling getAnalyzeLimitParam, and makes that method
 * public. Because the values are the same 300/150 and 200/100, the result matches the base
 * analyze. Unlike the balance strategy it keeps no thrash state, so an up suggestion is passed on
 * whenever both metrics return 1.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class JmHighQualityStrategy extends JmQualityStrategy {

    private final static int SAMPLE_PERIOD = 30;
    private final static int ANALYZE_PERIOD = 30;
    private final static int ANALYZE_INTERVAL_MILLISECONDS = 30000;

    private final static int SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT = 300;
    private final static int SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT = 150;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT = 200;
    private final static int SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT = 100;

    @Override
    public int analyze(double... trackExpectationsAndVariances) {


        // Needs at least four values, in the order delay expectation, delay variance, change-rate
        // expectation, change-rate variance; fewer throws ArrayIndexOutOfBoundsException.
        double sendBufferDelayExpectation = trackExpectationsAndVariances[0];
        double sendBufferDelayVariance = trackExpectationsAndVariances[1];
        double sendBufferDurationChangeRateExpectation = trackExpectationsAndVariances[2];
        double sendBufferDurationChangeRateVariance = trackExpectationsAndVariances[3];

        int sendBufferDelaySuggestion = calculateSuggestion(sendBufferDelayExpectation, sendBufferDelayVariance,
                SEND_BUFFER_DELAY_EXPECTATION_DOWN_LIMIT, SEND_BUFFER_DELAY_EXPECTATION_SAME_LIMIT);
        int sendBufferDurationSuggestion = calculateSuggestion(sendBufferDurationChangeRateExpectation, sendBufferDurationChangeRateVariance,
                SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_DOWN_LIMIT, SEND_BUFFER_DURATION_CHANGE_RATE_EXPECTATION_SAME_LIMIT);

        // The lower suggestion wins, so one metric asking for -1 forces a downgrade, and 1 needs
        // both metrics to agree.
        return Math.min(sendBufferDelaySuggestion, sendBufferDurationSuggestion);
    }

    /**
     * These values must match the constants analyze uses; changing only this method has no effect
     * on this class's analyze.
     */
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

        // The allowed variance is the gap between the limits: 150 for delay and 100 for change
        // rate. For example, a change-rate expectation of 250 exceeds 200 and gives -1 whatever
        // the variance.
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
     * 高清策略的默认档位
     *
     * @return Default quality setting
     */
    @Override
    public QualityLevel getDefaultQualitySetting() {
        return QualityLevelTable.levelsByIndex.get(0);
    }
}
