/*
 * Judges quality from receive-side packet loss only. It samples the last 30 seconds, runs every
 * 30000 ms, starts from the preset at index 1000, and only ever suggests -1 or 0.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class AudienceStrategy extends TencentQualityStrategy {

    private static final int SAMPLE_PERIOD = 30; // in second

    private final int ANALYZE_PERIOD = 30; // in second

    private final int ANALYZE_PERIOD_MILLISECONDS = 30000; // in millisecond

    @Override
    protected int getSamplePeriod() {
        return SAMPLE_PERIOD;
    }

    @Override
    public int getAnalyzePeriodMilliseconds() {
        return ANALYZE_PERIOD_MILLISECONDS;
    }

    @Override
    protected int analyze(double... params) {
        int suggestion = 0;
        // The base class passes four values in order: send loss mean, send loss variance, receive
        // loss mean, receive loss variance. Any other count leaves the suggestion at 0.
        if (params.length == 4) {
            double recvPacketLostExpectation = params[2];
            double recvPacketLostVariance = params[3];
            // Example: a mean of 0.07 with variance 0.02 gives -1, and the same mean with variance
            // 0.01 gives 0. A mean of 0.12 gives -1 whatever the variance.
            if (recvPacketLostExpectation > 0.1) {
                suggestion = -1;
            } else if (recvPacketLostExpectation > 0.05) {
                if (recvPacketLostVariance > 0.015) {
                    suggestion = -1;
                } else {
                    suggestion = 0;
                }
            }
        }
        return suggestion;
    }

    @Override
    public QualityLevel getDefaultQualitySetting() {
        return QualityLevelTable.levelsByIndex.get(1000);
    }
}
