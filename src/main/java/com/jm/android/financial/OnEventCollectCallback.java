/*
 * Merges collected system properties into the given parameter map, logs the map, then sends the
 * named event and merged map to SensorTracker.track.
 */
package com.jm.android.financial;

import com.jm.android.deviceinfo.DeviceInfoListener;
import com.jm.android.selrelor.baselib.util.FileLogger;
import com.jm.android.selrelor.statistics.sensorsdata.SensorTracker;

import java.util.HashMap;
import java.util.Map;

/**
* onEvent 上报
*/
final class OnEventCollectCallback implements DeviceInfoListener {
    final HashMap params;
    final String eventName;

    OnEventCollectCallback(HashMap params, String eventName) {
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public void onCollect(Map<String, String> systemProperty) {

        // The caller's map is mutated; on duplicate keys the system property wins, so those values
        // are what get tracked.
        params.putAll(systemProperty);

        FileLogger.info("Report.PropertyReport", "report onEvent, onCollect Callback; systemProperty Map: " + params.toString());

        SensorTracker.track(eventName, params);
    }
}
