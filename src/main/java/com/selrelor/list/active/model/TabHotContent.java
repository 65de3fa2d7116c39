/*
 * Hot-module content split into tabs, each TabItem carrying a HotContent. It also holds the tab
 * colours before and after selection, and the sold-out ids.
 */
package com.selrelor.list.active.model;

import java.util.ArrayList;
import java.util.List;

public class TabHotContent extends ModelContent {

    public String choose_tab_name;

    public String background_before_color;
    public String background_after_color;
    public String font_before_color;
    public String font_after_color;

    public List<TabItem<HotContent>> tabItems = new ArrayList<>();

    /**
     * Null until set, and isLoadSoldoutFlag starts false, so readers must handle a missing list.
     */
    public List<String> soldoutIdList;//已售罄
    public boolean isLoadSoldoutFlag;//标志是否加载过已售罄
}
