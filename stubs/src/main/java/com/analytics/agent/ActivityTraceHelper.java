// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.analytics.agent;

import android.content.Context;

public class ActivityTraceHelper {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
