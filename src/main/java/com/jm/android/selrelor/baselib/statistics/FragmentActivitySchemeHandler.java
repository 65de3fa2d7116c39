/*
 * Lets a ScreenSourceTracker built for an activity resolve a scheme url into a source entity by
 * delegating to the wrapped SensorBaseFragmentActivity, which can be a different object from the
 * activity given to the tracker.
 */
package com.jm.android.selrelor.baselib.statistics;

import com.jm.android.sasdk.track.StatisticEntity;
import android.app.Activity;

class FragmentActivitySchemeHandler extends ScreenSourceTracker {
    final SensorBaseFragmentActivity sensorBaseFragmentActivity;

    FragmentActivitySchemeHandler(SensorBaseFragmentActivity sensorBaseFragmentActivity, Activity activity) {
        super(activity);
        this.sensorBaseFragmentActivity = sensorBaseFragmentActivity;
    }

    @Override
    public StatisticEntity parseSource(String url) {
        return sensorBaseFragmentActivity.getSAStatisticFromScheme(url);
    }
}
