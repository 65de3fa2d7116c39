package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;

import java.util.Map;

/**
 * Short forms of the tracking calls of {@link AnalyticsTracker}.
 */
public final class StatisticsTracker {

    private StatisticsTracker() {
    }

    public static void trackEvent(Context context, String eventId) {
        AnalyticsTracker.trackEvent(context, eventId);
    }

    /** A named event with its properties, sent to the sensors analytics. */
    public static void trackEvent(String eventName, Map<String, String> properties, Context context) {
        AnalyticsTracker.trackSensorsEvent(eventName, properties, context);
    }

    public static void track(String eventName, Map<String, String> properties, Context context) {
        AnalyticsTracker.trackSensorsEvent(eventName, properties, context);
    }

    /** A labelled page event ("labelPV"; with isReqUV also "labelUV" once a day). */
    public static void track(Context context, String eventId, String label, boolean isReqUV) {
        AnalyticsTracker.trackPageView(context, eventId, label, isReqUV);
    }

    /** Entering a page, with where it came from. */
    public static long track(String page, String fromPage, String fromType, String fromId, long timeStamp,
                             String pageAttribute, String fromPageAttribute) {
        return AnalyticsTracker.trackPageEnterWithAbTest(page, fromPage, fromType, fromId, timeStamp,
                pageAttribute, fromPageAttribute);
    }
}
