/*
 * Reports named statistics events: callers get an empty string map from createParams, fill it, and
 * pass it to onEvent. onEvent turns the map into a JSONObject, logs it through the shared Logger,
 * and records it with EventTracker stamped with the current time.
 */
package com.jm.android.jmconfigserver;

import com.jm.android.eagleeye.EventTracker;
import com.jm.android.jmconfigserver.b.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计事件上报
 */
@NBSInstrumented
class EventReporter {
    static Map<String,String> createParams() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    static void onEvent(String name, Map<String, String> params) {
        try {
            // A null or empty map is dropped silently, so an event with no parameters is never
            // recorded.
            if (params != null && !params.isEmpty()) {
                JSONObject jsonObject = new JSONObject(params);
                Logger.getInstance().log("StatisticsUtil onEvent name:" + name + ",paramsString:" + NBSJSONObjectInstrumentation.toString(jsonObject));
                EventTracker.getInstance().recordOwlEventJson(name, jsonObject, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception is only printed, so reporting never throws to the caller; this
            // includes a Logger instance that is still null.
            e.printStackTrace();
        }
    }
}
