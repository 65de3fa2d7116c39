/*
 * Collects page codes, event names and parameter keys used for list and search analytics, plus one
 * helper that filters a parameter map before tracking. fixSAParams copies into a new map only the
 * entries whose key and value are both non-empty. It logs the kept pairs together with any keys
 * that were dropped for having an empty value.
 */
package com.selrelor.list.statistics;

import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SAListConstant {
    /* 列表相关 */
    public static final String PAGE_SEARCH_CATEGORY = "search_category";//搜索分类列表页 code
    public static final String PAGE_MIXED_LIST = "quanbu_search_list";//搜索列表页 code
    public static final String PAGE_SEARCH_LIST = "product_search_list";//商品搜索列表页 code
    public static final String PAGE_SEARCH_LIST_INSTORE = "product_search_list_instore";//店内搜索列表页
    public static final String PRODUCT_TYPE_BUY = "alreadybuy";//已购详情
    /* 活动列表页_跳转至活动列表埋点 */
    public static final String PAGE_ACTIVITY_LIST = "activity_list";//活动列表页 page
    public static final String KEY_ACTIVITY_ID = "activity_id";//活动id
    public static final String KEY_ACTIVITY_LABEL = "activity_label";//活动标题
    public static final String KEY_ACTIVITY_MAIN_TITLE = "activity_main_label";//活动主标题
    public static final String KEY_PRODUCT_ID = "product_id";//商品id
    public static final String KEY_PRODUCT_TYPE = "product_type";//商品类型
    /* 提醒 */
    public static final String KEY_REMIND_ID = "remind_id";//提醒ID
    /* 宝友攻略 -- 专题 */
    public static final String EVENT_CLICK_SPECIALLIST_TAB = "click_speciallist_tab";//事件名字
    /**
     * 素材数据相关
     */
    public static final String CURRENT_PAGE_URL = "current_page_url";
    //素材浏览
    public static final String TYPE_VIEW_MATERIAL = "view_material";
    //素材点击
    public static final String TYPE_CLICK_MATERIAL  = "click_material";

    //素材ID
    public static final String KEY_MATERIAL_ID      = "material_id";
    //素材名称
    public static final String KEY_MATERIAL_NAME    = "material_name";
    //素材所在页
    public static final String KEY_MATERIAL_PAGE    = "material_page";
    //素材链接
    public static final String KEY_MATERIAL_LINK    = "material_link";
    //素材位置
    public static final String KEY_MATERIAL_POSITION = "material_position";
    //素材类型
    public static final String KEY_MATERIAL_TYPE    = "material_type";
    //素材层级
    public static final String KEY_MATERIAL_LEVEL   = "material_level";
    //素材顺序
    public static final String KEY_MATERIAL_ORDER   = "material_order";

    /**
     * 其他常用的key
     */
    public static final String KEY_PARAMS    = "params";
    public static final String KEY_NAME      = "name";
    public static final String KEY_POSITION  = "position";
    public static final String KEY_LINK      = "link";
    public static final String KEY_LEVEL     = "level";
    public static final String KEY_CARD_TYPE = "card_type";
    public static final String KEY_CLICK_FILTER = "click_filter";
    public static final String KEY_CLICK_SORT = "click_sort";


    /**
     * A delay of 2000 kept as a long; the unit is not stated in this class.
     */
    public static final long DELAY_VIEW_EVENT = 2000;

    /**
     * The input map is only read, never changed, so callers must use the returned map. params must
     * be non-null, since entrySet is called on it directly.
     */
    public static Map<String, String> fixSAParams(Map<String, String> params) {
        Map<String, String> p = new HashMap<>();
        StringBuilder errorKeyBuilder = new StringBuilder();
        StringBuilder normalKeyBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String val = entry.getValue();
            // Example: {a=1, b="", ""=2} yields {a=1}. b goes to the error list, and the empty-key
            // entry is dropped without being logged at all.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                p.put(key, val);
                // The comma is added only once the builder already holds text, giving "k1 = v1,k2
                // = v2" with no leading separator.
                if (!TextUtils.isEmpty(normalKeyBuilder)) {
                    normalKeyBuilder.append(",").append(key).append(" = ").append(val);
                } else {
                    normalKeyBuilder.append(key).append(" = ").append(val);
                }
            } else {
                if (!TextUtils.isEmpty(key)){
                    // The same leading-comma rule applies to the list of keys whose values were
                    // empty.
                    if (!TextUtils.isEmpty(errorKeyBuilder)) {
                        errorKeyBuilder.append(",").append(key);
                    } else {
                        errorKeyBuilder.append(key);
                    }
                }
            }
        }
        // The warning level is used whenever at least one key had an empty value; otherwise the
        // kept pairs are logged at info level.
        if (!TextUtils.isEmpty(errorKeyBuilder)) {
            LogManager.getInstance().logWarn("SAListConstant --> SAStatistics  onTrack Tongji"," fixSAParams  空参数异常==>>{"         + errorKeyBuilder.toString() + "}  正常参数==>>{" + normalKeyBuilder.toString() + "}");
        } else {
            LogManager.getInstance().logInfo("SAListConstant --> SAStatistics  onTrack Tongji"," fixSAParams  参数正常==>>{" + normalKeyBuilder.toString()+"}");
        }
        return p;
    }
}
