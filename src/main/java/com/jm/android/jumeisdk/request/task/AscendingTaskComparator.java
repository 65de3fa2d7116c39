/*
 * Orders request tasks by higher RequestOrder ordinal first, then, within one order, by earlier
 * getTime2 first.
 */
package com.jm.android.jumeisdk.request.task;

import java.util.Comparator;

/**
 * 等级提高
 *
 * 
 */
public class AscendingTaskComparator implements Comparator {

	@Override
	public int compare(Object lT, Object rT) {
		return this.compareTasks((RequestTask) lT, (RequestTask) rT);
	}
	
	public int compareTasks(RequestTask lTask, RequestTask rTask) {
		RequestOrder left = lTask.getOrder();
		RequestOrder right = rTask.getOrder();
		if (left == right) {
			return (int)(lTask.getTime2() - rTask.getTime2());
		} else {
			// With ordinals 2 and 0, 0 - 2 = -2, so the ordinal-2 task goes first.
			return right.ordinal() - left.ordinal();
		}
	}
}
