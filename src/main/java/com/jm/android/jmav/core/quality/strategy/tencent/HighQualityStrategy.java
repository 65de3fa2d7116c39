/*
 * Judges quality from send-side packet loss with looser thresholds. It starts from the preset at
 * index 0, analyzes every 30000 ms over a 30-second window, and returns -1, 0 or 1.
 */
package com.jm.android.jmav.core.quality.strategy.tencent;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

public class HighQualityStrategy extends TencentQualityStrategy {

    private static final int SAMPLE_PERIOD = 30; // in second

    private static final int ANALYZE_PERIOD = 30; // in second

    private static final int ANALYZE_INTERVAL_MILLISECONDS = 30 * 1000; // in millisecond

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
        return QualityLevelTable.levelsByIndex.get(0);
    }

    @Override
    public int analyze(double... params) {
        int suggestion = 0;
        double sendPacketLostExpectation = params[0];
        double sendPacketLostVariance = params[1];
        // Example: mean 0.02 with variance 0.02 gives -1, and mean 0.02 with variance 0.01 gives
        // 0. Mean 0.01 with variance 0.02 also gives 0.
        if (sendPacketLostExpectation > 0.03) {
            suggestion = -1;
        } else if (sendPacketLostExpectation > 0.015) {
            if (sendPacketLostVariance > 0.015) {
                suggestion = -1;
            } else {
                suggestion = 0;
            }
        } else {
            if (sendPacketLostVariance > 0.015) {
                suggestion = 0;
            } else {
                // A 1 needs low mean and variance and, in addition, a current level below 0. At
                // level 0 or above the result stays 0.
                if (VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level < 0) {
                    suggestion = 1;
                } else {
                    suggestion = 0;
                }
            }
        }
        return suggestion;
    }
}
