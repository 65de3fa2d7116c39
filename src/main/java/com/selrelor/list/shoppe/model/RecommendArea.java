/*
 * Model for a recommendation slot. fastjson fills the nested Data from the JSON key named in each
 * field's annotation.
 */
package com.selrelor.list.shoppe.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

public class RecommendArea extends DataEntity{

    public Data data;

    public static class Data{
        @JMIMG
        @JSONField(name = "img")
        public String img;

        /**
         * 跳转scheme
         */
        @JSONField(name = "url_content")
        public String scheme;

        /**
         * 标题
         */
        @JSONField(name = "title")
        public String title;


        @JSONField(name = "type")
        public String type;
    }

    /**
     * True when data is missing or all four of its fields are null. An empty string still counts
     * as present.
     */
    public boolean isNull() {
        if(data == null || data.type == null && data.img == null && data.title == null && data.scheme == null)
            return true;

        return false;
    }
}
