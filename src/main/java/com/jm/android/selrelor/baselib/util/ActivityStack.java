/*
 * Keeps a process-wide list of activities in push order, so top returns the most recently pushed
 * one, or null when none are tracked. Null, finishing and already-listed activities are not added,
 * and remove finishes an activity only if it was in the list.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {
    private static LinkedList<Activity> activities = new LinkedList<Activity>();

    public static void push(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void remove(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
            finishActivity(activity);
        }

    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T top() {
        // The cast is unchecked, so asking for the wrong subclass fails with ClassCastException at
        // the caller's assignment.
        return activities.isEmpty() ? null : (T) activities.getLast();
    }

    private static void finishActivity(Activity activity) {
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    }
}
