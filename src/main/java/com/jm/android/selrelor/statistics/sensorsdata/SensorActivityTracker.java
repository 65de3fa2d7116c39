/*
 * A ScreenSourceTracker bound to an activity. Its parseSource turns a scheme string into a
 * StatEvent through SchemaUtils.buildStatisticsData, and all other behaviour comes from the base
 * class.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import android.app.Activity;

import com.jm.android.selrelor.baselib.statistics.ScreenSourceTracker;
import com.jm.android.selrelor.baselib.statistics.StatEvent;
import com.jm.android.selrelor.baselib.util.SchemaUtils;

public class SensorActivityTracker extends ScreenSourceTracker {
    public SensorActivityTracker(Activity activity) {
        super(activity);
    }

    @Override
    public StatEvent parseSource(String scheme) {
        return SchemaUtils.buildStatisticsData(scheme);
    }
}
