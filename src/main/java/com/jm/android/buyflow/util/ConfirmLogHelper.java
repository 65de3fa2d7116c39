package com.jm.android.buyflow.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Adds the server's log_info (a JSON object sent with the confirmation, cashier and payment
 * result data) to the properties of the page's statistics event. Entries already in the event
 * are overwritten; a missing or malformed log_info adds nothing.
 */
public class ConfirmLogHelper {

    public static void appendLogInfo(String logInfo, JSONObject event) {
        JSONObject info = parse(logInfo);
        if (info == null || event == null) {
            return;
        }
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                event.put(key, info.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    public static void logConfirm(String logInfo, Map<String, String> event) {
        JSONObject info = parse(logInfo);
        if (info == null || event == null) {
            return;
        }
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            event.put(key, info.optString(key));
        }
    }

    private static JSONObject parse(String logInfo) {
        if (TextUtils.isEmpty(logInfo)) {
            return null;
        }
        try {
            return new JSONObject(logInfo);
        } catch (JSONException e) {
            return null;
        }
    }
}
