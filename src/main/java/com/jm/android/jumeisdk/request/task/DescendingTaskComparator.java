/*
 * Uses the same rule across orders as the ascending comparator, higher ordinal first, but within
 * one order the later getTime2 comes first.
 */
package com.jm.android.jumeisdk.request.task;

import java.util.Comparator;

/**
 * 等级下降
 *
 * 
 */
public class DescendingTaskComparator implements Comparator {
	
	@Override
	public int compare(Object lT, Object rT) {
		return this.compareTasks((RequestTask) lT, (RequestTask) rT);
	}

	public int compareTasks(RequestTask lTask, RequestTask rTask) {
		RequestOrder left = lTask.getOrder();
		RequestOrder right = rTask.getOrder();
		if (left == right) {
			// With times 200 and 100, 100 - 200 < 0, so the later task leads.
			return (int)(rTask.getTime2() - lTask.getTime2());
		} else {
			return right.ordinal() - left.ordinal();
		}
	}
}
