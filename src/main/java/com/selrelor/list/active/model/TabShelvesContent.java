/*
 * Tabbed shelf content: selected tab, colours, product count and shelf type, with each tab holding
 * a list of ModelInfo modules.
 */
package com.selrelor.list.active.model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 带tab的货架内容
 */
public class TabShelvesContent extends ModelContent {


    public String choose_tab;
    public String choose_tab_name;
    public String background_before_color;
    public String background_after_color;
    public String font_before_color;
    public String font_after_color;

    public int product_number;
    public String shelf_type;

    /**
     * A LinkedHashMap keeps tabs in insertion order when iterated.
     */
    public Map<String, TabItem<List<ModelInfo>>> tabMap = new LinkedHashMap<>();

}
