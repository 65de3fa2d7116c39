package com.jm.android.selrelor.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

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

    /** The result value of a tracked action, as the "result=" attribute carries it. */
    public enum TrackResult {
        SUCC("success"), FAIL("fail");

        private final String value;

        TrackResult(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String createSource(String entrance, EventSource source) {
        return buildSource(entrance, source);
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
    public static void onCountEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackPv(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void reportPageView(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackPageStart(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackClickCount(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackClick(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onPageView(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEventLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackCountLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackClick(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEventDetail(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackEventAttr(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackEventWithValue(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void onEventWithValue(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackClickEvent(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void onEventWithLabel(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void logEvent(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackEventDetail(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackLabeledEvent(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackEventKeyValue(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void onEventWithValue(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void onEventWithParam(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void logPageEvent(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackEventWithDetail(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    /**
     * A counted event with a label and properties (a map, or null for none: then it is the
     * labelled form). Typed Object so that a plain null still picks the (label, param) form.
     */
    @SuppressWarnings("unchecked")
    public static void onEvent(Context context, String eventId, String label, Object properties) {
        if (!(properties instanceof Map)) {
            onEvent(context, eventId, label);
        } else {
            HashMap<String, String> kv = new HashMap<>((Map<String, String>) properties);
            kv.put("label", label);
            Statistics.onEvent(context, eventId, kv);
        }
    }

    public static void onEventWithMap(Context context, String eventId, String label, HashMap<String, String> kv) {
        onEvent(context, eventId, label, kv);
    }

    public static void onEagleEyeEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackEagleEye(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void trackPageEnter(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void onLabelEvent(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void recordPage(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }
    public static void reportPageEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onEventLabel(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void onEventParam(Context context, String eventId, String label, String param, String value) {
        onEvent(context, eventId, label, param, value);
    }

    public static void trackSearchEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }
    public static void trackEnter(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }
}
