/*
 * Fills the given parameter map with collected system properties, logs the map as text and as
 * JSON, then posts it through PropertyRequests.reportDeviceData.
 */
package com.jm.android.financial;

import com.alibaba.fastjson.JSON;
import com.jm.android.deviceinfo.DeviceInfoListener;
import com.jm.android.financial.api.PropertyRequests;
import com.jm.android.selrelor.baselib.util.FileLogger;

import java.util.HashMap;
import java.util.Map;

/**
* onApis 上报
*/
final class OnApiCollectCallback implements DeviceInfoListener {
    final HashMap params;

    OnApiCollectCallback(HashMap params) {
        this.params = params;
    }

    @Override
    public void onCollect(Map<String, String> systemProperty) {

        // Mutates the caller's map in place; a system property with the same key overwrites the
        // earlier value.
        params.putAll(systemProperty);

        FileLogger.info("Report.PropertyReport", "report onAPIs, onCollect Callback; systemProperty Map: " + this.params.toString() +
        "\nparam Json: " + JSON.toJSONString(params));

        PropertyRequests.reportDeviceData(params);
    }
}
