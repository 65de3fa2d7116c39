/*
 * An empty subclass that exposes SensorsStatistics under this package.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import com.jm.android.selrelor.baselib.statistics.SensorsStatistics;

public class SensorTracker extends SensorsStatistics {
}
