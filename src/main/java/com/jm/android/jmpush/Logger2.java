/*
 * Sink for tagged log lines, as returned by LogManager.getLogger.
 */
package com.jm.android.jmpush;

public interface Logger2 {
	public void log(String tag ,String content);
}
