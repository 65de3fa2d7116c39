/*
 * Turns a strategy name and SDK type into a new QualityStrategy instance. The name is looked up in
 * the jm or tx strategy table, and the class found is created by reflection through its
 * no-argument constructor. A lookup miss, an unknown SDK type or a reflection failure falls back
 * to a default chosen from the self member's permission. If even that cannot be created, a Tencent
 * BalanceStrategy is returned, so a returned strategy is never null.
 */
package com.jm.android.jmav.core.quality.strategy.factory;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.quality.strategy.QualityStrategy;
import com.jm.android.jmav.core.quality.strategy.jm.table.JmQualityStrategyTable;
import com.jm.android.jmav.core.quality.strategy.tencent.BalanceStrategy;
import com.jm.android.jmav.core.quality.strategy.tencent.table.TencentQualityStrategyTable;

public class StrategyFactory {

    public static QualityStrategy getQualityStrategy(String className, String sdkType) {

        QualityStrategy qualityStrategy = null;
        Class<? extends QualityStrategy> strategyClass = null;

        // sdkType must not be null, because a String switch on null throws NullPointerException.
        // Unknown types leave strategyClass null and take the default path.
        switch (sdkType) {

            case "jm":
                strategyClass = JmQualityStrategyTable.getStrategyClass(className);
                break;

            case "tx":
                strategyClass = TencentQualityStrategyTable.getStrategyClass(className);
                break;

            default:
                break;
        }

        if (strategyClass != null) {
            try {
                qualityStrategy = strategyClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                qualityStrategy = createDefaultStrategy(sdkType);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                qualityStrategy = createDefaultStrategy(sdkType);
            }
        } else {
            qualityStrategy = createDefaultStrategy(sdkType);
        }

        return qualityStrategy;
    }

    private static QualityStrategy createDefaultStrategy(String sdkType) {

        QualityStrategy qualityStrategy;
        String strategy = QualityStrategyTable.STRATEGY_AUDIENCE;

        // Audience is the default unless the self member has permission 4L, in which case Balance
        // is chosen.
        if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(4L)) {
            strategy = QualityStrategyTable.STRATEGY_BALANCE;
        }

        Class<? extends QualityStrategy> strategyClass = null;

        switch (sdkType) {

            case "jm":
                strategyClass = JmQualityStrategyTable.getStrategyClass(strategy);
                break;

            case "tx":
                strategyClass = TencentQualityStrategyTable.getStrategyClass(strategy);
                break;

            default:
                // Unlike getQualityStrategy, an unknown SDK type here still goes through the
                // Tencent table.
                strategyClass = TencentQualityStrategyTable.getStrategyClass(strategy);
                break;

        }

        // If the table returned null, newInstance throws NullPointerException, which this broad
        // catch also turns into a BalanceStrategy.
        try {
            qualityStrategy = strategyClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            qualityStrategy = new BalanceStrategy();
        }

        return qualityStrategy;
    }
}
