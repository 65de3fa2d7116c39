/*
 * Lets a ScreenSourceTracker built for an activity turn a scheme url into a source entity by
 * asking the wrapped SensorBaseActivity.
 */
package com.jm.android.selrelor.baselib.statistics;

import com.jm.android.sasdk.track.StatisticEntity;
import android.app.Activity;

class ActivitySchemeHandler extends ScreenSourceTracker {
    final SensorBaseActivity sensorBaseActivity;

    ActivitySchemeHandler(SensorBaseActivity sensorBaseActivity, Activity activity) {
        super(activity);
        this.sensorBaseActivity = sensorBaseActivity;
    }

    @Override
    public StatisticEntity parseSource(String url) {

        // Parsing is left entirely to the wrapped activity.
        return sensorBaseActivity.getSAStatisticFromScheme(url);
    }
}
