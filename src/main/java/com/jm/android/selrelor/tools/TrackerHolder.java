/*
 * Holds one Tracker, built when the class loads, and returns that same instance to every caller.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jumeisdk.Tracker;

public class TrackerHolder {
    private static Tracker tracker = new Tracker("TRACK_APP_ID");

    public static Tracker getTracker() {
        return tracker;
    }

}
