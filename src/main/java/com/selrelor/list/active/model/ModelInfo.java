/*
 * Describes one module of the activity list: its type string (compared against the MODEL_TYPE
 * constants), page id, display name, optional static request domain and URL, position in the list,
 * a loading flag, and the ModelContent that holds its data. The content is kept in step with the
 * module: setModelContent and getModelContent both copy the current page id and model type into
 * it. Content read back therefore carries the latest values, even if those were set after the
 * content was attached.
 */
package com.selrelor.list.active.model;

import android.text.TextUtils;

public class ModelInfo {
    public static final String MODEL_TYPE_HOT = "hot";//热卖模块
    public static final String MODEL_TYPE_BIG_SHELF = "bigShelf";//大型货架模块/双排
    public static final String MODEL_TYPE_NORMAL_SHELF = "normalShelf";//常规模块/双排
    public static final String MODEL_TYPE_TAB_HOT = "dengfen_tab_vertial_hot";//可切换tab的热卖模块
    public static final String MODEL_TYPE_TAB_SHELF = "dengfen_tab_vertial_shelf";//可切换tab的常规单排模块
    public static final String MODEL_TYPE_DOUBLE_SHELF_PLACE = "doubleShelfPlace";//待定点位，双排，对应大型货架模块/双排
    public static final String MODEL_TYPE_SINGLE_SHELF_PLACE = "singleShelfPlace";//待定点位，单排，对应常规模块/单排
    public static final String MODEL_TYPE_LIVE = "live";//直播模块
    public static final String MODEL_TYPE_LOCATION_WINDOWS = "top_location_windows";//Tab下方的固定分区
    /**
     * 相对于整个列表中的位置信息
     */
    private int index;

    /**
     * Both this and custom_request_url must be non-empty for isHaveStaticUrl to report a static
     * request.
     */
    private String custom_request_domain;//静态化请求
    private String custom_request_url;//静态化请求
    private String model_name;
    private String page_id;
    private String model_type;//模块类型
    private String show_shelf_type;//模块内部商品展示类型：子直播/列表/卡片/找同款

    private ModelContent modelContent;

    /**
     * Starts false and changes only through setLoading; nothing in this class clears it.
     */
    private boolean isLoading = false;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isHaveStaticUrl() {
        if (TextUtils.isEmpty(custom_request_domain) || TextUtils.isEmpty(custom_request_url)) {
            return false;
        }
        return true;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Joins page id and model type with an underscore, e.g. page "12" and type "hot" give
     * "12_hot". A null part is written as "null", and two modules with the same page and type get
     * the same id.
     */
    public String getUniqueId() {
        return page_id + "_" + model_type;
    }

    public String getCustom_request_domain() {
        return custom_request_domain;
    }

    public void setCustom_request_domain(String custom_request_domain) {
        this.custom_request_domain = custom_request_domain;
    }

    public String getCustom_request_url() {
        return custom_request_url;
    }

    public void setCustom_request_url(String custom_request_url) {
        this.custom_request_url = custom_request_url;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    public String getShow_shelf_type() {
        return show_shelf_type;
    }

    public void setShow_shelf_type(String show_shelf_type) {
        this.show_shelf_type = show_shelf_type;
    }

    /**
     * Re-stamps the content on each read because setPage_id or setModel_type may have been called
     * after the content was set.
     */
    public ModelContent getModelContent() {
        if (modelContent != null) {
            modelContent.setPage_id(page_id);
            modelContent.setModel_type(model_type);
        }
        return modelContent;
    }

    public void setModelContent(ModelContent modelContent) {
        this.modelContent = modelContent;
        if (this.modelContent != null) {
            this.modelContent.setPage_id(page_id);
            this.modelContent.setModel_type(model_type);
        }
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getModelName() {
        return model_name;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public ModelInfo setModelName(String model_name) {
        this.model_name = model_name;
        return this;
    }

}
