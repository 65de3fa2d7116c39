/*
 * Tracks activity screens through ActivityScreenTracker, turning a source URL into an SAStatistic
 * by delegating to SchemaUtil2.buildStatisticsEntity.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import android.app.Activity;

import com.jm.android.selrelor.baselib.statistics.SAStatistic;
import com.jm.android.selrelor.baselib.statistics.ActivityScreenTracker;
import com.jm.android.selrelor.baselib.tools.SchemaUtil2;

public class SensorActivityStatistic extends ActivityScreenTracker {
    public SensorActivityStatistic(Activity activity) {
        super(activity);
    }

    /**
     * The entity is returned as SchemaUtil2 builds it, with no null or empty check here.
     */
    @Override
    public SAStatistic parseSourceUrl(String source_url) {
        return SchemaUtil2.buildStatisticsEntity(source_url);
    }
}
