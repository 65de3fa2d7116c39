/*
 * Plain holder for a time range given as start and end long values.
 */
package com.jm.android.jmav.core.bean;

public class JavTimeRange {
	public long startTime;
	public long endTime;
}
