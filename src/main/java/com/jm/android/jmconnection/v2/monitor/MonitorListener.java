package com.jm.android.jmconnection.v2.monitor;

public interface MonitorListener {
	/**
	 * Called with the details of each recorded request.
	 */
	public void onRecord(MonitorBean data);
}
