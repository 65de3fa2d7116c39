/*
 * Anchor entry pairing the page id of a module with the text shown for it.
 */
package com.selrelor.list.active.model;

/**
 * description： 锚点实体
 */

public class LocationAnchor {

    private String module_page_id;//模块所在的pageId
    private String show_text;//要显示的文字

    public LocationAnchor() {
    }

    /**
     * Sets only the text; module_page_id stays null until setModule_page_id is called.
     */
    public LocationAnchor(String showText) {
        show_text = showText;
    }

    public String getModule_page_id() {
        return module_page_id;
    }

    public void setModule_page_id(String module_page_id) {
        this.module_page_id = module_page_id;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }
}
