/*
 * Pairs a WatchType with a watch id; both fields start null.
 */
package com.jm.android.watcher.report.model;

import com.jm.android.watcher.util.WatchType;

public class WatchRecord {
	public WatchType watchType;
	public String watchId;
}
