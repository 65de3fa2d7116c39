/*
 * String constants used as tracking field names and as parameter keys describing where the cart
 * was entered from, plus keys for the product login scheme and forced order login.
 */
package com.selrelor.addcart.statistics;

/**
 * 购物车相关常量及统计字段
 */

public class AddCartContent {
    /**
     * These are static but not final, so any code can reassign them and every reader then sees the
     * new value.
     */
    public static String EVENT_ID = "event_id";
    public static String EVENT_PAGE = "event_page";
    public static String EVENT_ATTRS = "event_attribute";
    public static String PAGE_ATTRS = "page_attribute";

    /** 销售类型 */
    public static String SELL_TYPE = "sell_type";
    /** 销售标签 */
    public static String SELL_LABEL = "sell_label";
    /** 销售参数 */
    public static String SELL_PARAMS = "sell_params";

    /** 进入购物车的页面手工参数来源 */
    public static String PARAM_FROM_PAGE_ATTRI = "from_page_attribute";
    /** 进入购物车的页面页面代码来源 */
    public static String PARAM_FROM_PAGE = "from_page";
    /** 进入购物车的页面模块代码来源 */
    public static String PARAM_FROM_TYPE = "from_type";

    /**
     * 商详页登陆方案
     */
    public static String PRODUCT_SCHEME = "product_scheme";
    /**
     * 订单是否强制登陆
     */
    public static String NEED_LOGIN = "need_login";

}
