/*
 * Builds string parameter maps and reports them as timestamped events. onEvent turns a non-empty
 * map into JSON, logs it through ConfigServerLogger and inserts it into the EagleEyeReportSession.
 */
package com.jm.android.jmconfigserver;

import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.jmconfigserver.util.ConfigServerLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class StatisticsUtil {
    static Map<String, String> createParams() {
        Map<String, String> map = new HashMap<>();

        return map;
    }

    static void onEvent(String eventName, Map<String, String> map) {
        try {
            // A null or empty map is dropped without any report. Any exception raised while
            // reporting is printed and swallowed.
            if (null != map && !map.isEmpty()) {
                JSONObject json = new JSONObject(map);
                ConfigServerLogger.getInstance().log("StatisticsUtil onEvent name:" + eventName + ",paramsString:" + json.toString());
                EagleEyeReportSession.getInstance().insertOwlEventJson(eventName, json, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
