/*
 * Holds one tab's name, tab name, URL and page label, and reports whether the URL points to a web
 * page. Each field defaults to an empty string rather than null. The string constants name tab
 * kinds, and setPageLabel returns the object so it can be chained.
 */
package com.selrelor.list.shop.model;

import android.text.TextUtils;

/**
 * 品牌馆H5标签
 *
 */
public class TabInfo {

    private String name = "";
    private String url = "";
    private String tab_name = "";
    private String page_label = "";

    public static final String TAB_NEW_PRODUCT = "new_product";
    public static final String TAB_WEB_INDEX = "web_index";
    public static final String TAB_ALL_PRODUCT = "all_product";
    public static final String TAB_ACTIVITY_LIST = "activity_list";
    public static final String TAB_PREFIX = "web_";



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTabName() {
        return tab_name;
    }

    public void setTabName(String name) {
        this.tab_name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageLabel() {
        return page_label;
    }

    public TabInfo setPageLabel(String page_label) {
        this.page_label = page_label;
        return this;
    }

    /**
     * h5的url是否存在（根据url链接是否为http开发判断）
     */
    public boolean isExistH5(){
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
