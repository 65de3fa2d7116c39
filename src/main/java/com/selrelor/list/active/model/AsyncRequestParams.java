/*
 * Holds the host, path, tag and shelf type of an async request plus a string map of request
 * parameters; the typed setters write fixed keys such as page_id and tab_id into that map, and
 * getParams exposes the same map.
 */
package com.selrelor.list.active.model;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * des 异步请求的公用参数
 */

public class AsyncRequestParams{

    private String tag;
    /**
     * Shared by the key-specific setters and addParams, so a later put under the same key replaces
     * the earlier value.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String host;
    private String path;
    private String shelfType;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPageId() {
        return params.get("page_id");
    }

    public String getTabId() {
        return params.get("tab_id");
    }

    public void setPageId(String pageId) {
        this.params.put("page_id", pageId);
    }

    public void setModelType(String model_type) {
        this.params.put("model_type", model_type);
    }

    /**
     * A null or empty value is skipped, leaving any earlier sellparams entry in place.
     */
    public void setSellParams(String sellparams) {
        if (!TextUtils.isEmpty(sellparams)) {
            this.params.put("sellparams", sellparams);
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShelfType() {
        return shelfType;
    }

    public void setShelfType(String shelfType) {
        this.shelfType = shelfType;
    }

    public void setTabId(String tabId) {
        this.params.put("tab_id", tabId);
    }

    /**
     * Returns the field itself, not a copy, so a caller's edits change this object's parameters.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Incoming keys override existing ones, e.g. passing {"tab_id":"2"} after setTabId("1") leaves
     * tab_id as "2".
     */
    public void addParams(HashMap<String, String> params) {
        this.params.putAll(params);
    }
}
