/*
 * Holds fixed string keys for statistic parameters, grouped into click, buy and shared sets, so
 * code that writes to and reads from a parameter pool agrees on the names.
 */
package com.selrelor.list.statistics;

public class ListStatisticPoolConstant {

    /**
     * 点击
     */
    public static final String PAGE_ATTR_FOR_CLICK                          = "page_attr_for_click";
    /**
     * The click group also has a source-page attribute key, which the buy group lacks.
     */
    public static final String FROM_PAGE_ATTR_FOR_CLICK                     = "from_page_attr_for_click";
    public static final String EVENT_ATTR_FOR_CLICK                         = "event_attr_for_click";
    /**
     * 购买
     */
    public static final String PAGE_ATTR_FOR_BUY                            = "page_attr_for_buy";
    public static final String EVENT_ATTR_FOR_BUY                           = "event_attr_for_buy";
    /**
     * 共用
     */
    public static final String FROM_PAGE                                    = "from_page";
    public static final String FROM_TYPE                                    = "from_type";
    public static final String EVENT_PAGE                                   = "event_page";
    public static final String EVENT_ID                                     = "event_id";
}
