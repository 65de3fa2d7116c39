/*
 * Keys under which tracking values (event id, page, attributes, sell type and label) travel in the
 * add-to-cart parameter map.
 */
package com.jm.android.selrelor.buy.model;

/**
 * 埋点参数在加购参数表中所用的键名
 */
public class EventKeys {

    public static String eventId = "event_id";
    public static String eventPage = "event_page";
    public static String eventAttribute = "event_attribute";

    public static String pageAttribute = "page_attribute";

    public static String sellType = "sell_type";
    public static String sellLabel = "sell_label";
}
