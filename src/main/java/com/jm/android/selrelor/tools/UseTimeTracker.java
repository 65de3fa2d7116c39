/*
 * Measures one session from start to stopAndReport and sends its length as a
 * "live_community_use_time" event; the static lock keeps the two calls from interleaving.
 */
package com.jm.android.selrelor.tools;

import android.text.TextUtils;

import com.jm.android.selrelor.statistics.StatUtils;

public class UseTimeTracker {
	private static long startTime;
	private static long endTime;
	private static Object lock = new Object();

	public static void start() {
		synchronized (lock) {
			startTime = System.currentTimeMillis();
		}
	}

	public static void stopAndReport(String uid) {
		synchronized (lock) {
			// Without a prior start, or with an empty uid, nothing is sent and the start time is
			// kept.
			if (startTime > 0 && !TextUtils.isEmpty(uid)) {
				endTime = System.currentTimeMillis();
				long use_time = endTime - startTime;
				StatUtils.sendTimedEvent2("live_community_use_time", "",
						System.currentTimeMillis(), "uid=" + uid + "&use_time="
								+ use_time + "&start_time=" + startTime
								+ "&end_time=" + endTime, "");
				// Zeroing the times makes a second stop without a new start report nothing.
				startTime = 0;
				endTime = 0;
			}
		}
	}
}
