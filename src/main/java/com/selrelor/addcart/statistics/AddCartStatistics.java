/*
 * Defines tracking event names and parameter keys for add-to-cart and wishlist actions, with
 * static helpers that forward events to AnalyticsTracker. The onEG methods send an event through
 * trackEventWithAbTest with the current time and the page and attribute strings, and return the id
 * the tracker produces. The onSA methods send a named event with a caller-built map of string
 * parameters and a Context through trackSensorsEvent. The KEY constants are not read inside this
 * class; callers use them to build those maps.
 */
package com.selrelor.addcart.statistics;

import android.content.Context;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.Map;

/**
 * 添加购物车相关统计
 *
 */

public class AddCartStatistics {
    /** 添加购物车神策统计 */
    public static final String CLICK_ADD_SUBMIT_SA = "click_add_submit";
    /** 添加购物车神策统计 */
    public static final String CLICK_ADD_SHOPCAR_SA = "click_add_shopcar";
    /**
     * Wishlist event names sent by onSAWishEvent and onSAWishCartEvent.
     */
    public static final String CLICK_ADD_WISH_SA = "click_add_wish";
    public static final String CLICK_ADD_WISH_CART_SA = "click_wish_add_shopcar";
    /** 添加购物车Eagle统计 */
    public static final String CLICK_ADD_SHOPCAR_EG = "add_to_cart";
    /**
     * Event name sent by onEGWishEvent.
     */
    public static final String CLICK_ADD_WISH_EG = "add_to_wish";

    /** 添加购物车神策统计参数 */
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_TAG_ID = "tag_id";
    public static final String KEY_PRODUCT_SCHEME = "product_scheme";
    public static final String KEY_IS_DIRECT_PAY = "is_directpay";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PICK_TYPE = "pick_type";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DELIVERY_MODE = "delivery_mode";
    public static final String KEY_PRODUCT_TYPE = "product_type";
    public static final String KEY_SELECTED_SKU = "selected_sku";
    public static final String KEY_YOU_FENQI = "you_fenqi";

    /** 销售类型 */
    public static final String KEY_SELL_TYPE = "sell_type";
    /** 销售标签 */
    public static final String KEY_SELL_LABEL = "sell_label";
    /** 销售参数 */
    public static final String KEY_SELL_PARAMS = "sell_params";

    /**
     * @param eventPage 页面来源
     * @return
     */
    public static long onEGAddEvent(String eventPage, String eventAttribute, String pageAttribute) {
        // The timestamp is taken at call time, and the tracker's id is returned unchanged.
        long eventId = AnalyticsTracker.trackEventWithAbTest(CLICK_ADD_SHOPCAR_EG, eventPage,
                System.currentTimeMillis(), eventAttribute, pageAttribute);
        return eventId;

    }

    /**
     * @param eventPage 页面来源
     * @return
     */
    public static long onEGWishEvent(String eventPage, String eventAttribute, String pageAttribute) {
        long eventId = AnalyticsTracker.trackEventWithAbTest(CLICK_ADD_WISH_EG, eventPage,
                System.currentTimeMillis(), eventAttribute, pageAttribute);
        return eventId;
    }

    public static void onSAAddEvent(Context context, Map<String, String> params) {
        // The params map and context go to the tracker exactly as given; only the event name
        // differs between the onSA methods.
        AnalyticsTracker.trackSensorsEvent(CLICK_ADD_SHOPCAR_SA, params, context);
    }

    public static void onSAWishCartEvent(Context context, Map<String, String> params) {
        AnalyticsTracker.trackSensorsEvent(CLICK_ADD_WISH_CART_SA, params, context);
    }

    public static void onSAWishEvent(Context context, Map<String, String> params) {
        AnalyticsTracker.trackSensorsEvent(CLICK_ADD_WISH_SA, params, context);
    }

    /**
     * Sends the submit event, separate from the add-to-cart one.
     */
    public static void onSASUBEvent(Context context, Map<String, String> params) {
        AnalyticsTracker.trackSensorsEvent(CLICK_ADD_SUBMIT_SA, params, context);
    }
}
