/*
 * Callback that RequestLogger calls with each finished request's LogEntry.
 */
package com.jm.android.jmconnection.log;

public interface LogListener {
	public void onLogEntry(LogEntry entry);
}
