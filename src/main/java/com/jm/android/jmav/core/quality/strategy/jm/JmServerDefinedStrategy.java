/*
 * Strategy that never adjusts quality from network samples: zero limits and a constant 0
 * suggestion make analyze return 0. Its level comes from the self member's server-defined setting.
 */
package com.jm.android.jmav.core.quality.strategy.jm;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;

public class JmServerDefinedStrategy extends JmQualityStrategy {
    private final static int SAMPLE_PERIOD = 30;
    private final static int ANALYZE_PERIOD = 30;
    private final static int ANALYZE_INTERVAL_MILLISECONDS = 30000;

    @Override
    protected double[] getAnalyzeLimitParam() {
        return new double[]{0, 0, 0, 0};
    }

    @Override
    protected int calculateSuggestion(double expectation, double variance, double downExpectationLimit, double sameExpectationLimit) {
        return 0;
    }

    @Override
    protected int getSamplePeriod() {
        return SAMPLE_PERIOD;
    }

    @Override
    public int getAnalyzePeriodMilliseconds() {
        return ANALYZE_INTERVAL_MILLISECONDS;
    }

    @Override
    public QualityLevel getDefaultQualitySetting() {
        // Read on each call, so it returns whatever server-defined setting the self member holds
        // at that moment.
        return VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting();
    }
}
