/*
 * Forwards property-report events carried over MQTT to PropertyReporter. Every element with
 * content is processed: its "event" value names the report and each remaining content field
 * becomes a string parameter. Elements without an event name are skipped. The method returns false
 * on every path, so it never marks a message handled.
 */
package com.jm.android.mqtt.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.financial.PropertyReporter;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;

import java.util.HashMap;
import java.util.Map;

public class FinanceDeviceReportHandler extends AbsMqttMsgHandler {

    private static final String TAG = "Report.FinancialHandler";
    @Override
    public boolean handlerMsg(JMMqttMessage msg) {
        if(msg != null && msg.elements != null && msg.elements.size() > 0){
            for (JMMqttMsgElement element :msg.elements){
                JSONObject msgContent = element.content;
                if (msgContent != null) {
                    Map<String, String> eventMap = new HashMap<>();
                    String reportEvent = msgContent.getString("event");
                    // Removing "event" first keeps the name out of the parameter map; this changes
                    // the element's own content object.
                    msgContent.remove("event");
                    for (java.util.Map.Entry<String, Object> entry : msgContent.entrySet()) {
                        String key = entry.getKey();
                        // Null values become empty strings and all others their toString form.
                        eventMap.put(key, entry.getValue() == null ? "" : entry.getValue().toString());
                    }
                    if(!TextUtils.isEmpty(reportEvent)){
                        FileLogger.info(TAG,"receive mqtt msg, report property");
                        PropertyReporter.reportEvent(reportEvent, eventMap);
                    }
                }
            }
        }
        return false;
    }
}
