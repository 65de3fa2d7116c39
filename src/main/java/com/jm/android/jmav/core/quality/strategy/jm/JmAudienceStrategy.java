/*
 * Audience-side strategy whose analysis never changes the level: zero limits and a constant 0
 * suggestion make analyze return 0. Only its 20-second sample period, 20000 ms analysis period and
 * default level set it apart.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class JmAudienceStrategy extends JmQualityStrategy {

    private final static int SAMPLE_PERIOD = 20;
    private final int ANALYZE_PERIOD = 20;
    private final int ANALYZE_PERIOD_MILLISECONDS = 20000;

    @Override
    protected double[] getAnalyzeLimitParam() {
        return new double[]{0, 0, 0, 0};
    }

    @Override
    protected int calculateSuggestion(double expectation, double variance, double downExpectationLimit, double sameExpectationLimit) {
        // Every metric yields 0 here, so the lowest-wins rule in analyze also yields 0 whatever
        // the samples are.
        return 0;
    }

    @Override
    protected int getSamplePeriod() {
        return SAMPLE_PERIOD;
    }

    /**
     * 从策略获取分析周期
     *
     * @return Analyze period
     */
    @Override
    public int getAnalyzePeriodMilliseconds() {
        return ANALYZE_PERIOD_MILLISECONDS;
    }


    @Override
    public QualityLevel getDefaultQualitySetting() {
        // Looks up key 1000 in the shared preset table for the audience default.
        return QualityLevelTable.levelsByIndex.get(1000);  // 设置观众端的默认码流
    }
}
