/*
 * Base for network quality strategies. Subclasses turn collected samples into a JavStrategyResult,
 * name a default preset and set their periods. The base supplies level stepping, mean and spread
 * helpers, and identity by the default preset's name.
 */
package com.jm.android.jmav.core.quality.strategy;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.bean.JavStrategyResult;
import com.jm.android.jmav.core.quality.preset.QualityLevel;
import com.jm.android.jmav.core.quality.preset.QualityLevelTable;

import java.util.List;

public abstract class QualityStrategy {
    public static final int SUGGESTION_UP = 1; //建议调高
    public static final int SUGGESTION_DOWN = -1; //建议调低
    public static final int SUGGESTION_SAME = 0; //建议不变
    public static final String TAG = "JavCore.QualityStrategy";

    /**
     * Subtracts the suggestion from the current level. For example, level 1 with SUGGESTION_UP
     * gives 0, while level 0 stepped up gives -1 and level 3 stepped down gives 4, both of which
     * return null.
     */
    public static QualityLevel getSuggestionSetting(int suggestion) {
        //level 越低越清晰
        return QualityLevelTable.levelsByIndex.get(VideoMemberRegistry.selfMemberInfo.getCurrentQualitySetting().level - suggestion);
    }

    protected abstract int analyze(double... percents);

    public abstract JavStrategyResult analyzeNetworkQuality(List<Object> samples);


    public abstract QualityLevel getDefaultQualitySetting();

    protected abstract int getSamplePeriod();

    public abstract int getAnalyzePeriodMilliseconds();

    /** The name the strategy tables key it by: the class name without "Strategy". */
    public String getStrategyName() {
        return getClass().getSimpleName().replace("Strategy", "");
    }

    /**
     * Returns the sample standard deviation, dividing by n-1 before the square root. For example,
     * [2, 4] has mean 3 and gives sqrt(2) ≈ 1.41. A single value returns that value, and an empty
     * list returns -1.
     */
    protected double variance(List<Double> percents) {

        double e = expectation(percents);
        double ret = e;

        if (percents.size() > 1) {
            double sum = 0;
            for (double p : percents) {
                sum += Math.pow(p - e, 2);
            }
            ret = Math.sqrt(sum / (percents.size() - 1));
        }

        return ret;
    }


    /**
     * Mean of the list, or -1 when the list is empty.
     */
    protected double expectation(List<Double> percents) {
        double ret = -1;

        if (percents.size() > 0) {
            double sum = 0;
            for (double p : percents) {
                sum += p;
            }
            ret = sum / percents.size();
        }


        return ret;
    }

    @Override
    public int hashCode() {
        QualityLevel setting = getDefaultQualitySetting();
        return setting == null ? 0 : setting.name.hashCode();
    }

    /**
     * Strategies are equal when their default presets share a name, which matches hashCode. A
     * target without a default preset is never equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof QualityStrategy) {
            QualityStrategy target = (QualityStrategy) o;
            if (target.getDefaultQualitySetting() != null) {
                result = target.getDefaultQualitySetting().name.equals(getDefaultQualitySetting().name);
            }
        }
        return result;
    }
}
