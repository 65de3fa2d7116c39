/*
 * Never changes quality: analysis always answers 0. The starting setting comes from the self
 * member's server-defined setting rather than a preset index, with the usual 30-second sampling
 * and 30000 ms analysis interval.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;

public class ServerDefinedStrategy extends TencentQualityStrategy {

    private static final int SAMPLE_PERIOD = 30; // in second

    private static final int ANALYZE_PERIOD = 30; // in second

    private static final int ANALYZE_INTERVAL_MILLISECONDS = 30 * 1000; // in millisecond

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
        // Read each time this is called, so it reflects whatever the self member holds at that
        // moment.
        return VideoMemberRegistry.selfMemberInfo.getServerDefinedQualitySetting();
    }

    @Override
    protected int analyze(double... params) {
        return 0;
    }
}
