/*
 * Collects string properties for one named statistics event through chained setters, then hands
 * the event name and map to StatisticsHelper.trackMapEvent. Each setter stores its value under a
 * fixed key only when the value is non-empty, so null or "" leaves any earlier value for that key
 * in place. The same map is reused by every track call and is returned directly by getParams, so
 * later setter calls or outside edits change what a repeated track sends.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventParamsBuilder {

    String eventName;
    /**
     * Mutable and shared with callers of getParams; calling a setter again with a non-empty value
     * overwrites the earlier value for that key.
     */
    Map<String, String> params = new HashMap<String, String>();

    private EventParamsBuilder(String eventName) {
        this.eventName = eventName;
    }

    public static EventParamsBuilder create(String eventName) {
        return new EventParamsBuilder(eventName);
    }

    public EventParamsBuilder setCardType(String card_type) {
        if (!TextUtils.isEmpty(card_type)) {
            params.put("card_type", card_type);
        }
        return this;
    }
    public EventParamsBuilder setMaterialId(String material_id) {
        if (!TextUtils.isEmpty(material_id)) {
            params.put("material_id", material_id);
        }
        return this;
    }
    public EventParamsBuilder setMaterialName(String material_name) {
        if (!TextUtils.isEmpty(material_name)) {
            params.put("material_name", material_name);
        }
        return this;
    }

    public EventParamsBuilder setMaterialLink(String material_link) {
        if (!TextUtils.isEmpty(material_link)) {
            params.put("material_link", material_link);
        }
        return this;
    }

    public EventParamsBuilder setMaterialPage(String material_page) {
        if (!TextUtils.isEmpty(material_page)) {
            params.put("material_page", material_page);
        }
        return this;
    }

    public EventParamsBuilder setMaterialPosition(String material_position) {
        if (!TextUtils.isEmpty(material_position)) {
            params.put("material_position", material_position);
        }
        return this;
    }

    public EventParamsBuilder setMaterialOrder(String material_order) {
        if (!TextUtils.isEmpty(material_order)) {
            params.put("material_order", material_order);
        }
        return this;
    }

    public EventParamsBuilder setRemindId(String remind_id) {
        if (!TextUtils.isEmpty(remind_id)) {
            params.put("remind_id", remind_id);
        }
        return this;
    }

    /**
     * Stores the argument under the key "params"; empty input is skipped like in the other
     * setters.
     */
    public EventParamsBuilder setParams(String remind_id) {
        if (!TextUtils.isEmpty(remind_id)) {
            params.put("params", remind_id);
        }
        return this;
    }

    public void track(Context context) {
        StatisticsHelper.trackMapEvent(eventName, params, context);
    }

    public Map<String ,String > getParams(){
        return params;
    }

    /**
     * Static shortcut that tracks a prebuilt map without a builder; the map is passed on
     * unchanged.
     */
    public static void trackEvent(String eventName, Map<String, String> paramMap, Context context) {
        StatisticsHelper.trackMapEvent(eventName, paramMap, context);
    }

}
