/*
 * Maps strategy names such as "Balance" or "ServerDefined" to the classes that implement them, so
 * a caller can look up a class by name and create it. The map is filled once, in the static
 * initializer, before any lookup can run.
 */
package com.jm.android.jmav.core.quality.strategy.jm.table;

import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.jm.android.jmav.core.quality.strategy.factory.QualityStrategyTable;
import com.jm.android.jmav.core.quality.strategy.jm.JmAudienceStrategy;
import com.jm.android.jmav.core.quality.strategy.jm.JmBalanceStrategy;
import com.jm.android.jmav.core.quality.strategy.jm.JmHighQualityStrategy;
import com.jm.android.jmav.core.quality.strategy.jm.JmServerDefinedStrategy;
import com.jm.android.jmav.core.quality.strategy.jm.JmSmoothStrategy;

import java.util.HashMap;

public class JmQualityStrategyTable implements QualityStrategyTable {
    private static HashMap<String, Class<? extends QualityStrategy>> sStrategyMap = new HashMap<>();
    static {
        sStrategyMap.put("Audience", JmAudienceStrategy.class);
        sStrategyMap.put("Balance", JmBalanceStrategy.class);
        sStrategyMap.put("HighQuality", JmHighQualityStrategy.class);
        sStrategyMap.put("Smooth", JmSmoothStrategy.class);
        sStrategyMap.put("ServerDefined", JmServerDefinedStrategy.class);
    }

    /**
     * Returns null for any name that is not one of the five keys. Matching is exact and
     * case-sensitive, so "balance" finds nothing.
     */
    public static Class<? extends QualityStrategy> getStrategyClass(String strategyName) {
        return sStrategyMap.get(strategyName);
    }

}
