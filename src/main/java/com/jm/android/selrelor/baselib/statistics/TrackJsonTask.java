/*
 * Runs on the statistics pool to send a caller-built JSONObject as one SDK event, first rewriting
 * is_return through ReturnFlagUtils and is_login to a Boolean in place.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.util.ReturnFlagUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class TrackJsonTask implements Runnable {
    final JSONObject params;
    final String eventName;

    TrackJsonTask(JSONObject params, String eventName) {
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            // The debug uid is written into the caller's object, so the caller sees uid_for_qa
            // afterwards.
            if (AppConfig.debugEnabled) {
                String uid = CookieHelper.getUid(BaseApplication.getAppContext());
                if (params != null && !TextUtils.isEmpty(uid)) {
                    params.put("uid_for_qa", uid);
                }
            }
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    Object value = params.get(key);

                    if (TextUtils.equals(key, "is_return")) {
                        // Values of any type are turned into text by String.valueOf first; a
                        // Boolean true stays true, while the string "1" becomes false.
                        String returnStr = ReturnFlagUtils.parseReturnFlag(String.valueOf(value));
                        params.put(key, returnStr);
                    }else if (TextUtils.equals(key, "is_login")) {
                        params.put(key,Boolean.valueOf(String.valueOf(value)));
                    }
                }
                // A null object sends the event without properties; an empty object still goes
                // through the call with properties.
                SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).track(eventName, params);
            } else {
                SensorsDataAPI.sharedInstance(BaseApplication.getAppContext()).track(eventName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
