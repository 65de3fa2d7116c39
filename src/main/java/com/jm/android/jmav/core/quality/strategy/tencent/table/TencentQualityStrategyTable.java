/*
 * Maps fixed strategy names to QualityStrategy subclasses, so a configured name can be turned into
 * a class to instantiate. The table is filled once when the class loads and is only read after
 * that.
 */
package com.jm.android.jmav.core.quality.strategy.tencent.table;

import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.jm.android.jmav.core.quality.strategy.factory.QualityStrategyTable;
import com.jm.android.jmav.core.quality.strategy.tencent.AudienceStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.BalanceStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.ConnectorStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.HighQualityStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.ServerDefinedStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.SmoothStrategy;

import java.util.HashMap;

public class TencentQualityStrategyTable implements QualityStrategyTable {
    private static HashMap<String, Class<? extends QualityStrategy>> sStrategyMap
            = new HashMap<>();

    static {
        // Keys are exact, case-sensitive strings, so a lookup must use these spellings.
        sStrategyMap.put("Audience", AudienceStrategy.class);
        sStrategyMap.put("Balance", BalanceStrategy.class);
        sStrategyMap.put("HighQuality", HighQualityStrategy.class);
        sStrategyMap.put("Smooth", SmoothStrategy.class);
        sStrategyMap.put("ServerDefined", ServerDefinedStrategy.class);
        sStrategyMap.put("Connector", ConnectorStrategy.class);
    }

    /**
     * Returns the mapped class, or null when the name is not one of the six keys, including a null
     * name, since no null key is ever stored.
     */
    public static Class<? extends QualityStrategy> getStrategyClass(String strategyName) {
        return sStrategyMap.get(strategyName);
    }
}
