package com.jm.android.selrelor.statistics;

import android.content.Context;

/**
 * The statistics calls of the legacy screens: {@link StatisticsTracker}'s forms plus the names
 * these screens use, and the source marks (entrance + kind) handed to the screens they open.
 */
public class EventTracker extends StatisticsTracker {

    /** Where a screen was entered from; the same kinds as {@link Statistics.AdType}. */
    public enum EventSource {
        BANNER, CARD, CARD_NAV;

        Statistics.AdType toAdType() {
            return Statistics.AdType.valueOf(name());
        }
    }

    public static String buildSource(String entrance, EventSource source) {
        return Statistics.buildAdInfo(entrance, source.toAdType());
    }

    public static String getEnterSource(String entrance, EventSource source) {
        return buildSource(entrance, source);
    }

    public static void onEvent(Context context, String eventId, String label, String param, String value) {
        Statistics.onEvent(context, eventId, label, param, value);
    }

    public static void onLabelEvent(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackEvent(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void logEvent(Context context, String eventId, String label, boolean flag) {
        onEvent(context, eventId, label);
    }

    public static void reportEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onPageEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackSingleEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordAction(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void onEagleEyePage(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void onPageView(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void trackEvent(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void trackPage(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }
}
