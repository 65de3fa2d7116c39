/*
 * Records open activities in a static list, oldest first and newest last, so other code can find
 * the newest or oldest one, test whether a class is open, or finish them all. Callers must push
 * and remove each activity themselves.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.text.TextUtils;

import java.util.LinkedList;

public class ActivityStack {

	private static LinkedList<Activity> activities = new LinkedList<Activity>();

	public static void push(Activity activity) {
		if (activity == null || activity.isFinishing() || activities.contains(activity)) {
			return;
		}
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void removeAndFinish(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
			finishActivity(activity);
		}
	}

	/**
	 * Compares exact class names, so an open subclass of clazz does not count as a match.
	 */
	public static boolean isActivityOpen(Class clazz) {
		for (Activity activity : activities) {
			if (activity != null && TextUtils.equals(activity.getClass().getName(), clazz.getName())) {
				return true;
			}
		}
		return false;
	}

	public static void finishAll() {
		while (!activities.isEmpty()) {
			// pop takes the head of the list, so the oldest activity is finished first and the
			// newest last.
			Activity top = activities.pop();
			finishActivity(top);
		}
	}

	public static <T extends Activity> T getTopActivity() {
		return (T) (activities.isEmpty() ? null : activities.getLast());
	}

	public static <T extends Activity> T getBottomActivity() {
		return (T) (activities.isEmpty() ? null : activities.getFirst());
	}

	private static void finishActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
