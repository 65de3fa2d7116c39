/*
 * Runs on the statistics pool to turn a string map into a JSONObject and send it as one SDK event.
 * Empty keys are dropped and empty values are left out of the event; in debug builds those keys
 * are listed in an error-level log box together with the filled values. is_return is normalised
 * through ReturnFlagUtils and is_login becomes a Boolean. The info line with the result code is
 * written only when that box was not.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.util.ViewUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.util.ReturnFlagUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackEventTask implements Runnable {
    final Map params;
    final String eventName;

    TrackEventTask(Map params, String eventName) {
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public void run() {

        // In debug builds the current uid is added to the caller's own map as uid_for_qa, so it
        // also shows up in the logged text and in the sent event.
        if (AppConfig.debugEnabled && params != null) {
            String uid = CookieHelper.getUid(BaseApplication.getAppContext());
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid_for_qa", uid);
            }
        }
        String paramsJson = "";
        if (params != null) {
            // Text taken after uid_for_qa is added, used only in the final info line.
            paramsJson = params.toString();
        }
        // 0 is success, -1 is any other error and -2 is a JSON error; the code is only logged.
        long finalResult = 0;
        boolean track = false;
        try {
            // A null or empty map sends the event with no properties.
            if (params != null && params.size() > 0) {
                final JSONObject jsonProperties = new JSONObject();
                Set<String> keySet = params.keySet();
                List<String> noDataList = null;
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        // Values are cast to String, so a value of another type throws
                        // ClassCastException, caught below with result -1, and no event is sent.
                        String value = (String) params.get(key);
                        if (TextUtils.isEmpty(value)) {
                            if (noDataList == null) {
                                noDataList = new ArrayList<String>();
                            }
                            if (!TextUtils.isEmpty(key)) {
                                noDataList.add(key);
                            }
                        } else {
                            if (TextUtils.equals(key, "is_return")) {
                                String returnStr = ReturnFlagUtils.parseReturnFlag(value);
                                jsonProperties.put(key, returnStr);
                            } else if (TextUtils.equals(key, "is_login")) {
                                // Boolean.valueOf is true only for "true" in any case, so "1" or
                                // "yes" become false.
                                jsonProperties.put(key, Boolean.valueOf(value));
                            } else {
                                jsonProperties.put(key, value);
                            }
                        }
                    }
                }
                // track becomes true only when the missing-value box is logged, which then stands
                // in for the info line below.
                if (AppConfig.debugEnabled) {
                    if (noDataList != null && !noDataList.isEmpty()) {
                        track = logMissingParams(noDataList);
                    }
                }
                SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).track(eventName, jsonProperties);
            } else {
                SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).track(eventName);
            }
        } catch (JSONException e) {
            finalResult = -2;
            e.printStackTrace();
        } catch (Exception e) {
            finalResult = -1;
            e.printStackTrace();
        }
        if (!track) {
            SelrelorLogManager.getInstance().info("SAStatistics", "onTrack方法调用了:eventName=" + eventName + ",params=" + paramsJson + ",result=" + finalResult);

        }
    }

    /**
     * Builds a boxed multi-line report: first every key whose value was empty, then every
     * non-empty pair, with keys padded to 20 characters and values longer than 40 wrapped by
     * ViewUtils.wrapText with a continuation prefix. For example, "card_type" (9 characters) gets
     * 11 spaces before " = ". Returns true for any non-empty list.
     */
    private boolean logMissingParams(List<String> noDataList) {
        if (noDataList == null || noDataList.isEmpty()) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("╔══════════════════════════════════════════════════════════════════════════════\n")
                .append("║ * onTrack方法调用了:eventName = " + eventName + "\n")
        ;
        sb.append("║ * 空数据参数如下：").append("\n")
                .append("║ ╭----------------------------------------").append("\n")
        ;
        for (int i = 0; i < noDataList.size(); i++) {
            sb.append("║ ├ ").append(noDataList.get(i)).append("\n");
        }
        sb.append("║ ╰----------------------------------------")
                .append("\n");
        if (params != null && params.size() > 0) {
            sb.append("║ * 有值参数：").append("\n");
            sb.append("║ ╭----------------------------------------")
                    .append("\n");
            for (String key : (Set<String>) params.keySet()) {
                String value = (String) params.get(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                if (value.length() > 40) {
                    value = ViewUtils.wrapText(value, 40, "║ ├                        ");
                }
                sb.append("║ ├ ").append(key);
                if (key.length() < 20) {
                    int length = 20 - key.length();
                    for (int i = 0; i < length; i++) {
                        sb.append(" ");
                    }
                }
                sb.append(" = ").append(value).append("\n");
            }
            sb.append("║ ╰----------------------------------------")
                    .append("\n");
        }
        sb.append("╚══════════════════════════════════════════════════════════════════════════════\n");
        SelrelorLogManager.getInstance().error("SAStatistics", sb.toString());

        return true;
    }
}
