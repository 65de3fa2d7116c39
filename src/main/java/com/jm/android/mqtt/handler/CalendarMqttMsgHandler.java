/*
 * Turns a calendar MQTT message into a page route that adds, updates or removes a calendar event.
 * handlerMsg reads only the first element, needs a non-empty type and a "Data" object in its
 * content, then dispatches on the type. Each helper copies fields from Data into a Bundle and
 * starts the matching route from the application context. Every route carries the same scenario
 * value.
 */
package com.jm.android.mqtt.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.log.JmLog;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;

public class CalendarMqttMsgHandler extends AbsMqttMsgHandler {

    @Override
    public boolean handlerMsg(JMMqttMessage msg) {
        boolean handled = false;
        if (msg == null || msg.elements == null || msg.elements.isEmpty()) {
            JmLog.info("Received a message with empty element!");
            return handled;
        }

        JMMqttMsgElement msgElement = msg.elements.get(0);
        String action = msgElement.type;
        JSONObject content = msgElement.content;
        if (TextUtils.isEmpty(action) || content == null) {
            JmLog.info("Received an incomplete message with type %s and content %s", action, content);
            return handled;
        }
        JSONObject data = content.getJSONObject("Data");
        if (data == null) {
            JmLog.info("Data field is null!");
            return handled;
        }
        // From here on the message counts as handled, even if its type matches none of the cases
        // below and no page is started.
        handled = true;

        JmLog.error("Received a calendar action, type %s, data %s.", action, data);
        // Only "add", "update" and "delete" start a page; any other type is logged and ignored.
        switch (action) {
            case "add":
                handleAdd(data);
                break;
            case "update":
                handleUpdate(data);
                break;
            case "delete":
                handleDelete(data);
                break;
        }
        return handled;
    }

    private void handleAdd(JSONObject data) {
        Bundle extras = new Bundle();
        extras.putString("title", data.getString("name"));
        extras.putString("itemId", data.getString("id"));
        // Server times are in seconds and the extras take milliseconds, e.g. start_time 60 becomes
        // 60000; getLongValue gives 0 for a missing field, so the extra is then 0.
        extras.putLong("startTime", data.getLongValue("start_time") * 1000);
        // The end time is read from today_end_time.
        extras.putLong("endTime", data.getLongValue("today_end_time") * 1000);
        extras.putString("itemLink", data.getString("android_url"));
        extras.putInt("scenario", 1004);
        // FLAG_ACTIVITY_NEW_TASK is required because the page is started from the application
        // context rather than from an Activity.
        Router.create("jumeimall://page/calendar_add_event").
                withExtras(extras)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start(AppContextHolder.getApplicationContext());

    }

    /**
     * Same fields as handleAdd except the item link; the item id tells the page which event to
     * change.
     */
    private void handleUpdate(JSONObject content) {
        Bundle extras = new Bundle();
        extras.putString("itemId", content.getString("id"));
        extras.putString("title", content.getString("name"));
        extras.putLong("startTime", content.getLongValue("start_time") * 1000);
        extras.putLong("endTime", content.getLongValue("today_end_time") * 1000);
        extras.putInt("scenario", 1004);
        Router.create("jumeimall://page/calendar_update_event").
                withExtras(extras)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start(AppContextHolder.getApplicationContext());
    }

    /**
     * Removal needs only the item id.
     */
    private void handleDelete(JSONObject content) {
        Bundle extras = new Bundle();
        extras.putString("itemId", content.getString("id"));
        extras.putInt("scenario", 1004);
        Router.create("jumeimall://page/calendar_remove_event").
                withExtras(extras)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start(AppContextHolder.getApplicationContext());
    }
}
