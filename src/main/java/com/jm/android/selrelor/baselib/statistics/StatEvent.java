/*
 * Builds a statistics event by name, collecting string fields into a map through chained setters,
 * then sends it. create() starts the builder; each setter stores its value under a fixed key only
 * when the value is non-empty and returns the same instance, so calls can be chained in any order
 * and a later call for the same key overwrites an earlier one. send() passes the name and map to
 * EventStatistics.sendSensorsEventWithLastUrl, as does the static trackEvent for callers that
 * already hold a map.
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据实体
 */

final public class StatEvent {
    String eventName;
    /**
     * Package-visible and mutable; getValues returns this same map, so changes made through it
     * reach later send calls.
     */
    Map<String, String> values = new HashMap<>();

    /**
     * Private so instances come only from create(); the name is not checked for null or empty.
     */
    private StatEvent(String name) {
        this.eventName = name;
    }

    public static StatEvent create(String name) {
        return new StatEvent(name);
    }

    public StatEvent cardType(String value) {
        // Null or empty values are skipped, so a skipped call leaves any earlier card_type in
        // place.
        if (!TextUtils.isEmpty(value)) {
            values.put("card_type", value);
        }
        return this;
    }

    /**
     * 物料ID
     */
    public StatEvent materialId(String bid) {
        if (!TextUtils.isEmpty(bid)) {
            values.put("material_id", bid);
        }
        return this;
    }

    /**
     * 物料名称
     */
    public StatEvent materialName(String bname) {
        if (!TextUtils.isEmpty(bname)) {
            values.put("material_name", bname);
        }
        return this;
    }

    /**
     * 物料链接
     */
    public StatEvent materialLink(String blink) {
        if (!TextUtils.isEmpty(blink)) {
            values.put("material_link", blink);
        }
        return this;
    }

    /**
     * 物料所在页面
     */
    public StatEvent materialPage(String bpage) {
        if (!TextUtils.isEmpty(bpage)) {
            values.put("material_page", bpage);
        }
        return this;
    }

    /**
     * 物料所在坑位
     */
    public StatEvent materialPosition(String bposition) {
        if (!TextUtils.isEmpty(bposition)) {
            values.put("material_position", bposition);
        }
        return this;
    }

    /**
     * 物料所在位置
     */
    public StatEvent materialOrder(String border) {
        if (!TextUtils.isEmpty(border)) {
            values.put("material_order", border);
        }
        return this;
    }

    /**
     * 提醒ID
     */
    public StatEvent remindId(String remindId) {
        if (!TextUtils.isEmpty(remindId)) {
            values.put("remind_id", remindId);
        }
        return this;
    }

    /**
     * 基础参数
     */
    public StatEvent params(String params) {
        if (!TextUtils.isEmpty(params)) {
            values.put("params", params);
        }
        return this;
    }

    public StatEvent materialType(String materialType) {
        if (!TextUtils.isEmpty(materialType)) {
            values.put("material_type", materialType);
        }
        return this;
    }

    public StatEvent addValue(String name, String value) {
        // Both key and value must be non-empty; a key such as card_type overwrites the value set
        // by its own setter.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            values.put(name, value);
        }
        return this;
    }

    public void send(Context context) {
        EventStatistics.sendSensorsEventWithLastUrl(eventName, values, context);
    }

    public Map<String, String> getValues() {
        return values;
    }

    /**
     * 发送埋点统计
     *
     * @param eventName eventName 统计的事件id
     * @param values    预设的统计数据
     * @param context   统计的Context
     */
    public static void trackEvent(
            String eventName, Map<String, String> values, Context context) {
        EventStatistics.sendSensorsEventWithLastUrl(eventName, values, context);
    }

}
