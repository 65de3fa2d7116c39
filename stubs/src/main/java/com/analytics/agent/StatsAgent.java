// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.analytics.agent;

import android.content.Context;

public class StatsAgent {
    public static void onPageResume(Context context) {
    }

    public static void onPagePause(Context context) {
    }
}
