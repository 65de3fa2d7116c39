/*
 * Handles the startup-config response that decides whether property collection runs. Every outcome
 * clears PropertyReporter.requesting. On success it first stores the raw user_data_config object,
 * then, only when collectProperty is "1", turns collection on and reports either the pending
 * report held in PropertyReporter or this callback's own event and parameters.
 */
package com.jm.android.financial;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.financial.entity.response.PropertyCollectionRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.baselib.util.FileLogger;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.Map;

final class PropertyConfigCallback extends ApiCallback {
    final String eventName;
    final Map params;

    PropertyConfigCallback(String eventName, Map eventParam) {
        this.eventName = eventName;
        this.params = eventParam;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        // The flag is cleared on error, on failure and at the end of onSuccess, so it never stays
        // set after a response arrives.
        resetRequesting();
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        resetRequesting();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        PropertyCollectionRsp rsp = (PropertyCollectionRsp) getRsp(response);

        // Runs before the rsp null check, so user_data_config is stored even when the typed
        // response is missing or collection stays off.
        parseUserDataConfig(response);

        if (rsp != null) {
            if (rsp.collectionConfig != null) {
                // Only the exact string "1" enables collection; null, empty or any other value
                // leaves the flag and report untouched.
                if (!TextUtils.isEmpty(rsp.collectionConfig.collectProperty) &&
                        rsp.collectionConfig.collectProperty.equals("1")) {

                    PropertyReporter.enableCollection = true;
                    // A stored pending report takes precedence, and this callback's own eventName
                    // and params are then not reported.
                    if (null != PropertyReporter.pendingReport) {
                        PropertyReporter.reportMethod(PropertyReporter.pendingReport.eventName,
                                PropertyReporter.pendingReport.params, false);
                    } else {
                        PropertyReporter.reportMethod(eventName, params, false);
                    }
                }
            }
        }

        resetRequesting();
    }

    private void resetRequesting() {
        PropertyReporter.requesting = false;
    }

    private void parseUserDataConfig(ApiResponse response) {

        if (response != null) {
            ApiResponse2 apiResponse2 = response.getRequestParams().getDefaultJsonData();
            if (apiResponse2 instanceof FastJsonCommonHandler) {
                // The handler's toString output is used as the JSON text of the response data.
                String dataJsonStr = ((FastJsonCommonHandler) apiResponse2).toString();

                FileLogger.info("Report.StartupConfig", "dataJsonStr: " + dataJsonStr);

                if (!TextUtils.isEmpty(dataJsonStr)) {
                    JSONObject startupConfig = JSONObject.parseObject(dataJsonStr);
                    if (startupConfig != null) {
                        // fastjson's getJSONObject returns null when the key is absent, so a
                        // response without user_data_config replaces any earlier config with null.
                        PropertyReporter.collectionConfig = startupConfig.getJSONObject("user_data_config");
                    }
                }

            }
        }
    }
}
