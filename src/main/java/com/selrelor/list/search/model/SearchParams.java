/*
 * Carries the state of one search across pages: two string maps seeded from scheme parameters,
 * plus paging and display flags. bindData copies the same entries into both maps, and setKeyword
 * and setCorrectSearch write to both. getValue reads the scheme map first and falls back to the
 * filter map, returning "" when neither holds a non-empty value.
 */
package com.selrelor.list.search.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索参数包装类
 */
public class SearchParams implements Serializable {

    /**
     * scheme的参数
     */
    private Map<String, String> schemeParams;

    /**
     * 需要传递给提交参数(系统自带的filter)
     */
    private Map<String, String> filterParams;

    public String page_key;

    public String serverVersion = "";

    /**
     * This field is static, so every SearchParams instance shares it, and changing it changes the
     * page size for all searches.
     */
    public static int itemPerPage = 20;
    /**
     * 搜索返回个数
     */
    public String itemCount = "0";
    /**
     * 是否自动校正
     */
    public int autoCorrect = 1;

    /**
     * Page numbering starts at 1.
     */
    public int page = 1;

    public int pageCount = 0;

    public boolean isLoadMore = false;

    public boolean showAD = true;

    public boolean isFirst = true;

    public SearchParams() {
        schemeParams = new HashMap<>();
        filterParams = new HashMap<>();
    }

    /**
     * 是否是店铺内的搜索
     *
     * @return true 是 false 否
     */
    public boolean isStoreSearch() {
        // It is a store search when "store_id" is non-empty in either map.
        if (!TextUtils.isEmpty(getStoreId())) {//店铺id
            return true;
        }
        return false;
    }

    public Map<String, String> getSchemeParams() {
        return schemeParams;
    }

    public SearchParams bindData(Map<String, String> schemeParams) {
        // Entries are merged into the existing ones: equal keys are overwritten and nothing is
        // removed. Passing a null map makes putAll throw a NullPointerException. The method
        // returns this for chaining.
        this.schemeParams.putAll(schemeParams);
        this.filterParams.putAll(schemeParams);
        return this;
    }

    public String getKeyword() {
        return getValue("search");
    }

    public String getStoreId() {
        return getValue("store_id");
    }

    public String getSearchType() {
        return getValue("search_type");
    }

    public String getSearchSource() {
        return getValue("search_source");
    }

    public void setKeyword(String keyword) {
        if (schemeParams != null) {
            // A null or empty keyword is stored as "", so the key is present in both maps and
            // getKeyword returns "".
            schemeParams.put("search", TextUtils.isEmpty(keyword) ? "" : keyword);
        }
        if (filterParams != null) {
            filterParams.put("search", TextUtils.isEmpty(keyword) ? "" : keyword);
        }
    }

    public String getCorrectSearch() {
        return getValue("correct_search");
    }

    public void setCorrectSearch(String keyword) {
        if (schemeParams != null) {
            schemeParams.put("correct_search", TextUtils.isEmpty(keyword) ? "" : keyword);
        }
        if (filterParams != null) {
            filterParams.put("correct_search", TextUtils.isEmpty(keyword) ? "" : keyword);
        }
    }

    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    /**
     * For example, if the scheme map holds "search"="" and the filter map holds "search"="shoes",
     * the scheme value is skipped as empty and the method returns "shoes".
     */
    private String getValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (schemeParams != null && !TextUtils.isEmpty(schemeParams.get(key))) {
            return schemeParams.get(key);
        }
        if (filterParams != null && !TextUtils.isEmpty(filterParams.get(key))) {
            return filterParams.get(key);
        }
        return "";
    }
}
