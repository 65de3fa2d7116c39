package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;

import java.util.Map;

/**
 * Event calls of the message box screens, sent through {@link AnalyticsTracker}.
 */
public final class Statistics {

    private Statistics() {
    }

    public static void onEvent(String eventName, Map<String, String> properties, Context context) {
        AnalyticsTracker.trackSensorsEvent(eventName, properties, context);
    }

    /** A labelled event ("labelPV"; with isReqUV also "labelUV" once a day). */
    public static void onLabelEvent(Context context, String eventId, String label, boolean isReqUV) {
        AnalyticsTracker.trackPageView(context, eventId, label, isReqUV);
    }

    public static long trackEvent(String eventId, String eventPage, long eventTime, String eventAttribute,
                                  String pageAttribute) {
        return AnalyticsTracker.trackEventWithAbTest(eventId, eventPage, eventTime, eventAttribute, pageAttribute);
    }
}
