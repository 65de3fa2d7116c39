/*
 * Judges quality from send-side packet loss with strict thresholds. It starts from the preset at
 * index 2 and only ever suggests -1 or 0, never 1.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class SmoothStrategy extends TencentQualityStrategy {

    private static final int SAMPLE_PERIOD = 30; // in second

    private final int ANALYZE_PERIOD = 30; // in second

    private final int ANALYZE_INTERVAL_MILLISECONDS = 30 * 1000; // in millisecond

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
        return QualityLevelTable.levelsByIndex.get(2);
    }

    @Override
    public int analyze(double... params) {
        int suggestion = 0;
        double sendPacketLostExpectation = params[0];
        double sendPacketLostVariance = params[1];
        // Example: mean 0.008 with variance 0.02 gives -1, mean 0.008 with variance 0.01 gives 0,
        // and any mean of 0.005 or less gives 0.
        if (sendPacketLostExpectation > 0.01) {
            suggestion = -1;
        } else if (sendPacketLostExpectation > 0.005) {
            if (sendPacketLostVariance > 0.015) {
                suggestion = -1;
            } else {
                suggestion = 0;
            }
        }

        return suggestion;
    }
}
