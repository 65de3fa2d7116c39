/*
 * Builds a single view_material or click_material Sensors Data event from material_* string
 * properties set through chained setters. send adds shared page, referrer and login properties,
 * sanitizes the JSON in place through StatisticsUtils and tracks it. It then drops the context and
 * the property map, so each instance serves one event.
 */
package com.jm.android.sasdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.sasdk.helper.DeviceIds;
import com.jm.android.sasdk.helper.StatisticsUtils;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaterialEvent {

    private Context context;
    private String eventName = "click_material";
    private Map<String, Object> properties;
    private static String[] materialKeys = new String[]{"material_type", "material_page", "material_id", "material_link", "material_position", "material_name", "material_order", "material_custom"};

    /**
     * Instances come only from viewMaterial and clickMaterial, which fix the event name.
     */
    private MaterialEvent(Context context, String eventName) {
        this.context = context;
        this.properties = new HashMap<String, Object>();
        this.eventName = eventName;
    }

    public static MaterialEvent viewMaterial(Context context) {
        return new MaterialEvent(context, "view_material");
    }

    public static MaterialEvent clickMaterial(Context context) {
        return new MaterialEvent(context, "click_material");
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this for chaining.
     */
    public MaterialEvent setType(String value) {
        properties.put("material_type", value);
        return this;
    }

    public MaterialEvent setPage(String value) {
        properties.put("material_page", value);
        return this;
    }

    public MaterialEvent setId(String value) {
        properties.put("material_id", value);
        return this;
    }

    public MaterialEvent setLink(String value) {
        properties.put("material_link", value);
        return this;
    }

    public MaterialEvent setPosition(String value) {
        properties.put("material_position", value);
        return this;
    }

    public MaterialEvent setName(String value) {
        properties.put("material_name", value);
        return this;
    }

    public MaterialEvent setOrder(String value) {
        properties.put("material_order", value);
        return this;
    }

    public MaterialEvent setCustom(String value) {
        properties.put("material_custom", value);
        return this;
    }

    public void send() {
        // Nothing is tracked unless a setter was called and a context is present. The common
        // properties are added only after this check, so they alone never trigger an event.
        if (properties.size() > 0 && context != null) {
            fillCommonProperties();
            JSONObject jsonObject = new JSONObject(properties);
            if (SensorsDataAPI.sharedInstance(context) != null) {
                StatisticsUtils.sanitizeProperties(context, eventName, jsonObject);
                SensorsDataAPI.sharedInstance(context).track(eventName, jsonObject);
            }
        }
        // Cleanup runs whether or not an event was sent; afterwards properties is null, so calling
        // a setter or send again throws NullPointerException.
        context = null;
        properties.clear();
        properties = null;
    }

    private void fillCommonProperties() {
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(context);
        // $referrer is the SDK's last recorded screen URL, or empty when the SDK instance is null.
        String last = sensorsDataAPI != null ? sensorsDataAPI.getLastScreenUrl() : "";
        String current_page_url = "";
        // current_page_url is filled only when the context itself implements ScreenAutoTracker;
        // otherwise it stays empty.
        if (context instanceof ScreenAutoTracker && sensorsDataAPI != null) {
            current_page_url = ((ScreenAutoTracker) context).getScreenUrl();
        }
        properties.put("current_page_url", current_page_url);
        properties.put("$referrer", last);
        // Stored as a boolean, unlike the string material values.
        properties.put("is_login", HttpHelper.isLoggedIn(context));
        String isReturn= DeviceIds.getReturnValue(context);
        // Added only for a non-empty value, and then as a string.
        if (!TextUtils.isEmpty(isReturn))
            properties.put("is_return", isReturn);
    }

}
