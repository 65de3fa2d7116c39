// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.analytics.agent;

import android.content.Context;

public class PageStatsAgent {
    public static void recordEvent(Context context, String eventId) {
    }

    public static void trackClick(Context context, String eventId) {
    }
}
