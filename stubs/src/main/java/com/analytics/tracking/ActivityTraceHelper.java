// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.analytics.tracking;

import android.content.Context;

public class ActivityTraceHelper {
    public static void onPageResume(Context context) {
    }

    public static void onPagePause(Context context) {
    }
}
