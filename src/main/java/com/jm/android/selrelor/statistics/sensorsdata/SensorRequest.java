/*
 * Adds nothing to PageViewTracker; the constructor hands url, title, refer and refers straight to
 * it.
 */
package com.jm.android.selrelor.statistics.sensorsdata;

import com.jm.android.selrelor.baselib.statistics.PageViewTracker;

public class SensorRequest extends PageViewTracker {
    public SensorRequest(String url, String title, String refer, String refers) {
        super(url, title, refer, refers);
    }
}
