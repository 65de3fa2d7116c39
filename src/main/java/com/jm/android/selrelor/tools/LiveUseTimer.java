/*
 * Measures the time from startTiming to recordUsage and reports it with the uid as a statistics
 * event; a shared lock guards the static timestamps.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.statistics.Statistics;

public class LiveUseTimer {
    private static long startTime;
    private static long endTime;
    private static Object lock = new Object();

    public static void startTiming() {
        synchronized (lock) {
            startTime = System.currentTimeMillis();
        }
    }


    public static void recordUsage(String uid) {
        synchronized (lock) {
            // A startTime of zero means no timing is running, so resetting it below makes each
            // start report at most once. For example, a start of 1000 and an end of 4500 give
            // use_time=3500.
            if (startTime > 0 && !TextUtils.isEmpty(uid)) {
                endTime = System.currentTimeMillis();
                long useTime = endTime - startTime;
                String content = "uid=" + uid + "&use_time=" + useTime + "&start_time=" + startTime + "&end_time=" + endTime;
                Statistics.sendEagleEyeEvent("live_community_use_time", "", System.currentTimeMillis(), content, "");
                startTime = 0;
                endTime = 0;
            }
        }
    }
}
