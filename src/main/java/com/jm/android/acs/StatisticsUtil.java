/*
 * Records a named event with string parameters: the map becomes a JSON object, which is logged and
 * added to SessionTracker with the current time.
 */
package com.jm.android.acs;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.jm.android.acs.util.AcsLogger;
import com.jm.android.session.SessionTracker;

@NBSInstrumented
class StatisticsUtil {

    static Map<String, String> createParamMap() {
        return new HashMap<>();
    }

    static void onEvent(String eventId, Map<String, String> paramsMap) {
        try {
            // A null or empty parameter map drops the event entirely.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                JSONObject paramsString = new JSONObject(paramsMap);

                AcsLogger.getInstance().log("StatisticsUtil onEvent name:" + eventId + ",paramsString:" +NBSJSONObjectInstrumentation.toString(paramsString));

                SessionTracker.getInstance().addOwlJsonEvent(eventId, paramsString, System.currentTimeMillis());
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so recording an event never throws to its
            // caller.
            e.printStackTrace();
        }
    }
}
