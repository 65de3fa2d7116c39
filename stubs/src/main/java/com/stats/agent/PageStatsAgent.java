// Stand-in for an unidentified statistics library (placeholder-named package com.stats): events are
// not recorded.
package com.stats.agent;

import android.content.Context;

import java.util.Map;

public class PageStatsAgent {
    public static void logEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String value) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> properties) {
    }

    public static void trackEvent(Context context, String eventId) {
    }

    public static void trackEvent(Context context, String eventId, String value) {
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> properties) {
    }

    public static void recordEvent(Context context, String eventId) {
    }
}
