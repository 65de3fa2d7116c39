/*
 * Abstract base for module contents, holding a page id and a module type string.
 */
package com.selrelor.list.active.model;

/**
 * description： 每个模块的内容
 */
abstract public class ModelContent {

    /**
     * 每个不同模块都有自己的id
     */
    protected String page_id;
    private String model_type;

    public String getPage_id() {
        return page_id;
    }

    /**
     * Returns this as ModelContent for chaining, while setModel_type returns nothing.
     */
    public ModelContent setPage_id(String page_id) {
        this.page_id = page_id;
        return this;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }
}
