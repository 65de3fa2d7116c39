/*
 * Runs on the statistics pool to record one screen view for a url, copying only entries with a
 * non-empty key and value into a new JSONObject; is_return is normalised through ReturnFlagUtils
 * and is_login becomes a Boolean.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.util.ReturnFlagUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class TrackViewScreenTask implements Runnable {
    final Map params;
    final String url;

    TrackViewScreenTask(Map params, String url) {
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Starts empty so a null or empty map still records the screen view, with no
            // properties.
            JSONObject jsonProperties = new JSONObject();
            if (params != null && params.size() > 0) {

                jsonProperties = new JSONObject();
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    // A value of a type other than String makes this cast throw; the catch below
                    // prints it and the screen view is not sent.
                    String value = (String) params.get(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (TextUtils.equals(key, "is_return")) {
                            jsonProperties.put(key, ReturnFlagUtils.parseReturnFlag(value));
                        } else if (TextUtils.equals(key, "is_login")) {
                            jsonProperties.put(key,Boolean.valueOf(value));
                        } else {
                            jsonProperties.put(key, value);
                        }
                    }
                }
            }
            // Both log lines are written before the SDK call, so they appear even if that call
            // throws.
            SelrelorLogManager.getInstance().info("SAStatistics", "sensors-trackViewScreen-url: " + url);
            SelrelorLogManager.getInstance().info("SAStatistics", "sensors-trackViewScreen-params: " + jsonProperties);
            SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).trackViewScreen(url, jsonProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
