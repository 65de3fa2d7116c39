package com.jm.android.selrelor.statistics;

import android.content.Context;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.SensorsStatistics;

import org.json.JSONObject;

import java.util.Map;

/**
 * The screens' event tracking under the names they call, in three kinds: counted events
 * (context, event id, label...) go to {@link Statistics#onEvent}; named events with properties
 * (name, map or JSON, context) go to {@link SensorsStatistics#trackEvent}; eagle-eye events and
 * page
 * views go to {@link Statistics#sendEagleEyeEvent} and {@link AnalyticsTracker#trackPageEnterWithAbTest}. The
 * trailing boolean of some counted forms is taken as the callers give it.
 */
public class StatisticsTracker {

    // ---- counted events: context, event id, label, param ----

    public static void onEvent(Context context, String eventId) {
        Statistics.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Statistics.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, String param) {
        Statistics.onEvent(context, eventId, label, param);
    }

    public static void onEvent(Context context, String eventId, String label, boolean flag) {
        Statistics.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label, boolean flag) {
        onEvent(context, eventId, label);
    }

    public static void trackCount(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackPageEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackPageEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackPageEvent(Context context, String eventId, String label, boolean flag) {
        onEvent(context, eventId, label);
    }

    public static void trackPage(Context context, String eventId, String label, boolean flag) {
        onEvent(context, eventId, label);
    }

    public static void onTalkingDataEvent(Context context, String eventId, String label, boolean flag) {
        onEvent(context, eventId, label);
    }

    public static void trackPageView(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void onClickEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void onEventWithLabels(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackClickWithLabel(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    public static void trackSwitch(Context context, String eventId, String label, String param) {
        onEvent(context, eventId, label, param);
    }

    // ---- named events with properties: name, properties, context ----

    public static void trackEvent(String eventName, Map<String, String> properties, Context context) {
        SensorsStatistics.trackEvent(eventName, properties);
    }

    public static void track(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackClick(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackEventById(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackSAEvent(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackMapEvent(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackShow(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackEventWithParams(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void onEventWithParams(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void onEventByName(String eventName, Map<String, String> properties, Context context) {
        trackEvent(eventName, properties, context);
    }

    public static void trackJson(Context context, String eventName, JSONObject properties) {
        SensorsStatistics.trackEvent(eventName, properties);
    }

    public static void trackJsonEvent(Context context, String eventName, JSONObject properties) {
        trackJson(context, eventName, properties);
    }

    public static void onEventWithJson(Context context, String eventName, JSONObject properties) {
        trackJson(context, eventName, properties);
    }

    // ---- eagle-eye events: id, page, time, attributes, page attributes ----

    public static void track(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        Statistics.sendEagleEyeEvent(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void onEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void onPageEvent(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackClick(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackAction(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    public static void trackTiming(String eventId, String eventPage, long time, String eventAttribute, String pageAttribute) {
        track(eventId, eventPage, time, eventAttribute, pageAttribute);
    }

    /** A page view: the page, where it was opened from, when, and both pages' attributes. */
    public static void trackBrowse(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        AnalyticsTracker.trackPageEnterWithAbTest(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void recordPageView(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void trackPageView(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }

    public static void onPageEvent(String page, String fromPage, String fromType, String fromId, long time,
            String pageAttribute, String fromPageAttribute) {
        trackBrowse(page, fromPage, fromType, fromId, time, pageAttribute, fromPageAttribute);
    }
}
