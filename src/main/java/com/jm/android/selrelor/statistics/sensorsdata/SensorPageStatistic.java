/*
 * Adds nothing to PageTracker, passing url, title, parent screen name and page flag straight to
 * its constructor.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import com.jm.android.selrelor.baselib.statistics.PageTracker;

public class SensorPageStatistic extends PageTracker {
    public SensorPageStatistic(String url, String title, String parent_screen_name, String page_flag) {
        super(url, title, parent_screen_name, page_flag);
    }
}
