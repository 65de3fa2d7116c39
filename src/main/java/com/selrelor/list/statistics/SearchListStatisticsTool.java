/*
 * Dispatches StatisticsParams by their source code for search list statistics. Each of the three
 * entry points returns on null input and then switches on getSource. onJMEvent copies a different
 * subset of event and page fields into locals depending on the source. Every branch of
 * onUMAndTDEvent and onJMBrowse ends in a bare break with no other statement. The source codes
 * here run from 101 to 115, apart from the 100 used by ShopStatisticsTool.
 */
package com.selrelor.list.statistics;

import android.text.TextUtils;

/**
 * 搜索列表业务 统计工具
 */

public class SearchListStatisticsTool {

    /**
     * Source codes passed to the StatisticsParams constructor to identify the calling point. The
     * values are distinct, so each switch branch below matches exactly one caller.
     */
    public static final int SOURCE_ITEM_CLICK_POS1                 = 101;
    public static final int SOURCE_REQUEST_LIST_DATA_POS1          = 102;
    public static final int SOURCE_SET_LIST_DATA_POS1              = 103;
    public static final int SOURCE_HEADER_VIEW_POS1                = 104;
    public static final int SOURCE_HEADER_VIEW_POS2                = 105;
    public static final int SOURCE_HEADER_VIEW_POS3                = 106;
    public static final int SOURCE_HEADER_VIEW_POS4                = 107;
    public static final int SOURCE_HEADER_VIEW_POS5                = 108;
    public static final int SOURCE_HEADER_VIEW_POS6                = 109;
    public static final int SOURCE_HEADER_VIEW_POS7                = 110;
    public static final int SOURCE_BTN_CLICK_POS1                  = 111;
    public static final int SOURCE_BTN_CLICK_POS2                  = 112;
    public static final int SOURCE_ONRESUME_POS1                   = 113;
    public static final int SOURCE_BAOYOUCOUDAN                    = 114;
    public static final int SOURCE_PROMOCOUDAN                     = 115;

    /**
     * Both named sources and any other value reach a bare break, so every input leads to the same
     * outcome.
     */
    public static void onUMAndTDEvent(StatisticsParams params) {
        if (null == params) {
            return ;
        }
        switch (params.getSource()) {
            case SOURCE_BAOYOUCOUDAN:
                break;
            case SOURCE_PROMOCOUDAN:
                break;
            default:
                break;
        }
    }
    public static void onJMEvent(StatisticsParams params) {
        if (null == params) {
            return ;
        }
        // 各统计点只读取参数，不上报
        String eventId ;
        String eventPage ;
        String pageAtt;
        String eventAtt ;
        // Locals left unassigned on a branch are never read afterward, which Java allows without
        // an initial value.
        switch (params.getSource()) {
            // Item click and set-list-data read all four fields, while request-list-data reads
            // only the two attribute fields.
            case SOURCE_ITEM_CLICK_POS1:
                eventId = params.eventId;
                eventPage = params.eventPage;
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            case SOURCE_REQUEST_LIST_DATA_POS1:
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            case SOURCE_SET_LIST_DATA_POS1:
                eventId = params.eventId;
                eventPage = params.eventPage;
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            // Header positions 1 to 4 read only eventAtt; positions 5 to 7 also read
            // pageAttribute.
            case SOURCE_HEADER_VIEW_POS1:
                eventAtt = params.eventAtt;
                break;
            case SOURCE_HEADER_VIEW_POS2:
                eventAtt = params.eventAtt;
                break;
            case SOURCE_HEADER_VIEW_POS3:
                eventAtt = params.eventAtt;
                break;
            case SOURCE_HEADER_VIEW_POS4:
                eventAtt = params.eventAtt;
                break;
            case SOURCE_HEADER_VIEW_POS5:
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            case SOURCE_HEADER_VIEW_POS6:
                // eventPage is taken only when it equals "search_result_innerstore", and the
                // isEmpty check keeps equals from being called on null. Example: an eventPage of
                // "search_result" leaves the local unset.
                if (!TextUtils.isEmpty(params.eventPage) && params.eventPage.equals("search_result_innerstore")){
                    eventPage = params.eventPage;
                }
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            case SOURCE_HEADER_VIEW_POS7:
                if (!TextUtils.isEmpty(params.eventPage) && params.eventPage.equals("search_result_innerstore")){
                    eventPage = params.eventPage;
                }
                eventAtt = params.eventAtt;
                pageAtt = params.pageAttribute;
                break;
            default:
                break;
        }
    }
    /**
     * There is no case label besides default, so every source ends at the break.
     */
    public static void onJMBrowse(StatisticsParams params) {
        if (null == params) {
            return ;
        }
        switch (params.getSource()) {
            default:
                break;
        }
    }

}
