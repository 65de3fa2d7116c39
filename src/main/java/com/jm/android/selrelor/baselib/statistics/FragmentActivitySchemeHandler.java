package com.jm.android.selrelor.baselib.statistics;

import android.app.Activity;

/**
 * Same as ActivitySchemeHandler, but it delegates source parsing to a SensorBaseFragmentActivity.
 */
class FragmentActivitySchemeHandler extends ScreenSourceTracker {
    final SensorBaseFragmentActivity sensorBaseFragmentActivity;

    FragmentActivitySchemeHandler(SensorBaseFragmentActivity sensorBaseFragmentActivity, Activity activity) {
        super(activity);
        this.sensorBaseFragmentActivity = sensorBaseFragmentActivity;
    }

    @Override
    public StatEvent parseSource(String url) {
        return sensorBaseFragmentActivity.getSAStatisticFromScheme(url);
    }
}
