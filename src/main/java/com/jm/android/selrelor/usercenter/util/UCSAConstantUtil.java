/*
 * Builds string maps of event parameters for tracking, one builder per screen element, each
 * returning a new HashMap. The material builders share the material_* keys and card_type. All
 * except the message builder fix material_page to account_mine. The address builders use their own
 * literal keys. EVENT supplies the event names through toString.
 */
package com.jm.android.selrelor.usercenter.util;

import java.util.HashMap;
import java.util.Map;

public final class UCSAConstantUtil {

    /**
     * Written as material_page by the item, panel and ads builders; the message builder takes the
     * page from its caller instead.
     */
    public static final String PAGE_ACCOUNT_MINE = "account_mine";

    public static final long DELAY_VIEW_EVENT = 1000;

    /**
     * The card_type key has no P_ prefix, but every material builder writes it alongside the P_
     * keys.
     */
    private static final String KEY_CARD_TYPE = "card_type";
    private static final String P_PARAMS = "params";
    private static final String P_MATERIAL_PAGE = "material_page";
    private static final String P_MATERIAL_ID = "material_id";
    private static final String P_MATERIAL_NAME = "material_name";
    private static final String P_MATERIAL_LINK = "material_link";
    private static final String P_MATERIAL_POSITION = "material_position";
    private static final String P_MATERIAL_ORDER = "material_order";

    /**
     * toString is overridden per constant, so String.valueOf(CLICK) gives click_material while
     * name() still returns CLICK; pass toString, not name, where the event string is wanted.
     */
    public static enum EVENT {
        CLICK {
            @Override
            public String toString() {
                return "click_material";
            }
        },
        VIEW {
            @Override
            public String toString() {
                return "view_material";
            }
        };
    }

    /**
     * Item parameters carry all six material fields plus the fixed page. HashMap accepts null
     * values, so a null argument is stored as a null entry rather than rejected.
     */
    public static Map<String, String> buildParamForHomeIndexItem(
            String card_type, String material_id, String material_name,
            String material_link, String material_position,
            String material_order) {
        Map<String, String> param = new HashMap<>();
        param.put(KEY_CARD_TYPE, card_type);
        param.put(P_MATERIAL_ID, material_id);
        param.put(P_MATERIAL_NAME, material_name);
        param.put(P_MATERIAL_LINK, material_link);
        param.put(P_MATERIAL_POSITION, material_position);
        param.put(P_MATERIAL_ORDER, material_order);
        param.put(P_MATERIAL_PAGE, PAGE_ACCOUNT_MINE);
        return param;
    }

    /**
     * Same as the item builder but without material_position.
     */
    public static Map<String, String> buildParamForHomeIndexPanel(
            String card_type, String material_id, String material_name,
            String material_link, String material_order) {
        Map<String, String> param = new HashMap<>();
        param.put(KEY_CARD_TYPE, card_type);
        param.put(P_MATERIAL_ID, material_id);
        param.put(P_MATERIAL_NAME, material_name);
        param.put(P_MATERIAL_LINK, material_link);
        param.put(P_MATERIAL_ORDER, material_order);
        param.put(P_MATERIAL_PAGE, PAGE_ACCOUNT_MINE);
        return param;
    }

    /**
     * Same as the item builder but without material_order.
     */
    public static Map<String, String> buildParamForHomeIndexAds(
            String card_type, String material_id, String material_name,
            String material_link, String material_position) {
        Map<String, String> param = new HashMap<>();
        param.put(KEY_CARD_TYPE, card_type);
        param.put(P_MATERIAL_ID, material_id);
        param.put(P_MATERIAL_NAME, material_name);
        param.put(P_MATERIAL_LINK, material_link);
        param.put(P_MATERIAL_POSITION, material_position);
        param.put(P_MATERIAL_PAGE, PAGE_ACCOUNT_MINE);
        return param;
    }

    /**
     * card_type is always message_box_item and the page comes from the caller. remindId is written
     * twice, under params and under remind_id. Note that the first argument is material_order, not
     * card_type as in the other builders.
     */
    public static Map<String, String> buildParamForMessageType(
            String material_order, String material_id, String material_name,
            String material_link, String material_page, String remindId) {
        Map<String, String> param = new HashMap<>();
        param.put(KEY_CARD_TYPE, "message_box_item");
        param.put(P_MATERIAL_ID, material_id);
        param.put(P_MATERIAL_NAME, material_name);
        param.put(P_MATERIAL_LINK, material_link);
        param.put(P_MATERIAL_ORDER, material_order);
        param.put(P_MATERIAL_PAGE, material_page);
        param.put(P_PARAMS, remindId);
        param.put("remind_id", remindId);
        return param;
    }


    /**
     * Address builders share no keys with the material ones; from_page is the only key all four
     * carry.
     */
    public static Map<String, String> buildAddressDetailBrowse(
            String type, String id_auth_s, String global_s, String from_page) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("id_auth_s", id_auth_s);
        param.put("global_s", global_s);
        param.put("from_page", from_page);
        return param;
    }

    /**
     * Locate parameters pair status and fail_type with gps_type, so callers can report both
     * outcomes with one builder.
     */
    public static Map<String, String> buildAddressDetailLocate(
            String status, String gps_type, String type, String fail_type, String from_page) {
        Map<String, String> param = new HashMap<>();
        param.put("status", status);
        param.put("gps_type", gps_type);
        param.put("type", type);
        param.put("fail_type", fail_type);
        param.put("from_page", from_page);
        return param;
    }

    public static Map<String, String> buildAddressDetailSave(
            String status, String type, String global_s, String save_time_s, String from_page) {
        Map<String, String> param = new HashMap<>();
        param.put("status", status);
        param.put("type", type);
        param.put("global_s", global_s);
        param.put("save_time_s", save_time_s);
        param.put("from_page", from_page);
        return param;
    }

    /**
     * Only gps_type and from_page are recorded when the province is edited.
     */
    public static Map<String, String> buildAddressDetailEditProvince(
            String gps_type, String from_page) {
        Map<String, String> param = new HashMap<>();
        param.put("gps_type", gps_type);
        param.put("from_page", from_page);
        return param;
    }
}
