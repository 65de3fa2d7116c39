/*
 * Empty subclass; all behaviour comes from StatisticsManager.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import com.jm.android.selrelor.baselib.statistics.StatisticsManager;

public class SensorStatistic extends StatisticsManager {
}
