/*
 * Sends search-page material view and click events through AnalyticsTracker.trackSensorsEvent,
 * each with a single material_name parameter. Tab reports match a tab's display title to a TAB
 * constant and read material_name from the static tabMap, which a static initializer fills when
 * the class loads. The user card, follow and layout-switch reports send fixed names instead. Tab
 * titles outside the four matched cases produce no event.
 */
package com.selrelor.list.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.list.search.model.SearchTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索的 神策统计
 */

public class SASearchConstant {


    /**
     * These hold the same event name strings as the material view and click types in
     * SAListConstant.
     */
    public static final String CLICK__MATERIAL              = "click_material";
    public static final String VIEW_MATERIAL                = "view_material";


    public static final String KEY_MATERIAL_ID = "material_id";
    public static final String KEY_MATERIAL_LINK    = "material_link";
    public static final String MATERIAL_NAME    = "material_name";
    public static final String MATERIAL_POSITION = "material_position";


    /**
     * Sends one view event per matched tab, in list order, and sends nothing for a null or empty
     * list. Example: tabs titled "商品" and "全部" give one event with material_name "商品", since "全部"
     * has no case even though tabMap holds a MIXED entry for it.
     */
    public static void reportTabBrowseToSA(Context context, List<SearchTab> tabs) {

        if (tabs == null || tabs.isEmpty()) {
            return;
        }

        for (SearchTab tab : tabs) {

            // Each tab's tabName must be non-null, because switching on a null String throws a
            // NullPointerException.
            switch (tab.tabName) {
                case "店铺":
                    // Each event gets a new map, so every tracked call has its own parameter set.
                    Map<String, String> params = new HashMap<>();
                    params.put(MATERIAL_NAME, tabMap.get(TAB.SHOP).material_name);
                    AnalyticsTracker.trackSensorsEvent(VIEW_MATERIAL, params, context);
                    break;
                case "商品":
                    Map<String, String> params1 = new HashMap<>();
                    params1.put(MATERIAL_NAME, tabMap.get(TAB.PRODUCT).material_name);
                    AnalyticsTracker.trackSensorsEvent(VIEW_MATERIAL, params1, context);
                    break;
                case "口碑":
                    Map<String, String> params2 = new HashMap<>();
                    params2.put(MATERIAL_NAME, tabMap.get(TAB.TOPIC).material_name);
                    AnalyticsTracker.trackSensorsEvent(VIEW_MATERIAL, params2, context);
                    break;
                case "用户":
                    Map<String, String> params3 = new HashMap<>();
                    params3.put(MATERIAL_NAME, tabMap.get(TAB.USER).material_name);
                    AnalyticsTracker.trackSensorsEvent(VIEW_MATERIAL, params3, context);
                    break;
                default:
                    break;
            }

        }
    }
    public static void reportTabClickToSA(Context context, String tabName) {

        // A null or empty name returns before any map is built or any event is sent.
        if (TextUtils.isEmpty(tabName)) {
            return;
        }

        Map<String, String> params = new HashMap<>();


        // The material_name sent equals the matched title itself, because each ValueEntity's
        // material_name is the same text as its tab's title; material_position is not read here.
        switch (tabName) {
            case "店铺":
                params.put(MATERIAL_NAME, tabMap.get(TAB.SHOP).material_name);
                AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params, context);
                break;
            case "商品":
                params.put(MATERIAL_NAME, tabMap.get(TAB.PRODUCT).material_name);
                AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params, context);
                break;
            case "口碑":
                params.put(MATERIAL_NAME, tabMap.get(TAB.TOPIC).material_name);
                AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params, context);
                break;
            case "用户":
                params.put(MATERIAL_NAME, tabMap.get(TAB.USER).material_name);
                AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params, context);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the tab reports, the name here is a fixed literal, so every user card sends the same
     * value.
     */
    public static void reportUserCardBrowse(Context context ){
        Map<String, String> params = new HashMap<>();
        params.put(MATERIAL_NAME, "user_card");
        AnalyticsTracker.trackSensorsEvent(VIEW_MATERIAL, params, context);
    }

    public static void reportUserCardClick(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(MATERIAL_NAME, "user_card");
        AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params, context);
    }

    public static void reportAttentionClick(Context context) {
        Map<String, String> params2 = new HashMap<>();
        params2.put(MATERIAL_NAME, "关注");
        AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params2, context);
    }

    public static void reportColumnChangeClick(Context context){
        Map<String, String> params2 = new HashMap<>();
        params2.put(MATERIAL_NAME, "搜索列表切换");
        AnalyticsTracker.trackSensorsEvent(CLICK__MATERIAL, params2, context);
    }


    public enum TAB{
        TOPIC,
        SHOP,
        PRODUCT,
        USER,
        MIXED
    }

    /**
     * This map is public and mutable, so entries changed elsewhere change what the tab reports
     * send.
     */
    public static final Map<TAB, ValueEntity> tabMap = new HashMap<>();

    static {
        tabMap.put(TAB.TOPIC, new ValueEntity("口碑","koubei_list"));
        tabMap.put(TAB.SHOP, new ValueEntity("店铺","store_list"));
        tabMap.put(TAB.PRODUCT, new ValueEntity("商品","product_list"));
        tabMap.put(TAB.USER, new ValueEntity("用户","user_list"));
        tabMap.put(TAB.MIXED, new ValueEntity("全部","quanbu_list"));
    }

    /**
     * Pairs a tab's display title with a list code; the reports in this class read only
     * material_name.
     */
    public static class ValueEntity{
        public String material_name;//"口碑"
        public String material_position;//"koubei_list"

        public ValueEntity(String material_name, String material_position) {
            this.material_name = material_name;
            this.material_position = material_position;
        }
    }

}
