/*
 * Collects analytics event properties in a map and sends them with the event name through
 * AnalyticsTracker.trackSensorsEvent. Each setter writes one fixed key, skips null or empty input,
 * trims the value and returns this for chaining. A repeated key keeps the last value written. The
 * class is marked deprecated.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class EventBuilder {
    String event;
    /**
     * HashMap keys are unique, so calling a setter twice keeps only the second value, and the
     * iteration order is not defined.
     */
    Map<String, String> params = new HashMap<String, String>();

    private EventBuilder(String event) {
        this.event = event;
    }

    public static EventBuilder create(String event) {
        return new EventBuilder(event);
    }

    public EventBuilder setCardType(String data) {
        // A blank string such as "  " is not empty to TextUtils.isEmpty, so it is stored as an
        // empty value after trim.
        if (!TextUtils.isEmpty(data)) {
            params.put("card_type", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialId(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_id", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialName(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_name", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialLink(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_link", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialPage(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_page", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialPosition(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_position", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialOrder(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_order", data.trim());
        }
        return this;
    }

    public EventBuilder setRemindId(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("remind_id", data.trim());
        }
        return this;
    }

    public EventBuilder setParams(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("params", data.trim());
        }
        return this;
    }
    public EventBuilder setMaterialCustom(String data) {
        if (!TextUtils.isEmpty(data)) {
            params.put("material_custom", data.trim());
        }
        return this;
    }

    public EventBuilder setMaterialType(String type){
        if (!TextUtils.isEmpty(type)) {
            params.put("material_type",type.trim());
        }
        return this;
    }
    /**
     * Both name and value must be non-empty; only the value is trimmed, and a name equal to a
     * fixed key such as card_type overwrites that setter's value.
     */
    public EventBuilder addParam(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            params.put(name, value.trim());
        }
        return this;
    }
    public void send(Context context) {
        // Passes the builder's own map, not a copy.
        AnalyticsTracker.trackSensorsEvent(event, params, context);
    }

    public Map<String, String> getParams(){
        // Returns the internal map itself, so edits made through it change what send passes on.
        return params;
    }

    /**
     * Static shortcut that sends a map the caller built, without a builder.
     */
    public static void sendEvent(String event, Map<String, String> params, Context context) {
        AnalyticsTracker.trackSensorsEvent(event, params, context);
    }

}
