/*
 * Plain data holders that fastjson fills from a product-detail coupon response. The outer object
 * holds a title, a paged coupon list, advert entries and deal info, and each nested class maps one
 * JSON object. Every field is bound to its JSON key through @JSONField, so renaming a Java field
 * does not change the key it reads.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DetailConpon {
    @JSONField(name = "conpon_list")
    public ConponList conponList;
    /**
     * The outer title is read from the key "title", while ConponItem reads its own conpon_title
     * from the key "conpon_title".
     */
    @JSONField(name = "title")
    public String conpon_title;
    @JSONField(name = "advert_list")
    public List<AdvertList> advertList;
    @JSONField(name = "deal_info")
    public DealInfo deal_info;

    public static class DealInfo {
        @JSONField(name = "item_id")
        public String item_id;
        @JSONField(name = "type")
        public String type;
    }

    public static class AdvertList {
        @JSONField(name = "id")
        public String id;
        @JSONField(name = "text")
        public String text;
        @JMIMG
        @JSONField(name = "img")
        public String img;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "position")
        public String position;
        @JSONField(name = "type")
        public String type;
    }

    /**
     * Paging values such as page and page_count arrive as strings, so callers must parse them
     * before doing any arithmetic on them.
     */
    public static class ConponList {
        @JMIMG
        @JSONField(name = "item_per_page")
        public String item_per_page;
        @JSONField(name = "item_count")
        public String item_count;
        @JSONField(name = "page_count")
        public String page_count;
        @JSONField(name = "page")
        public String page;
        @JSONField(name = "list")
        public List<ConponItem> list;

    }

    /**
     * Serializable, as is the nested ConponDes it holds, so a whole item including its description
     * can be written with Java serialization.
     */
    public static class ConponItem implements Serializable {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "conpon_title")
        public String conpon_title;
        @JSONField(name = "plan_id")
        public String plan_id;
        @JSONField(name = "pool_id")
        public String pool_id;
        @JSONField(name = "style")
        public String style;
        @JSONField(name = "expire_time")
        public String expire_time;
        @JSONField(name = "scope_name")
        public String scope_name;
        @JSONField(name = "title_des")
        public String title_des;
        @JSONField(name = "icon_des")
        public String icon_des;
        @JSONField(name = "red_title")
        public String red_title;
        @JSONField(name = "icon_status")
        public String icon_status;
        @JSONField(name = "icon_text")
        public String icon_text;
        /**
         * A nested JSON object rather than a string, so a missing conpon_des leaves this field
         * null.
         */
        @JSONField(name = "conpon_des")
        public ConponDes conpon_des;
        @JSONField(name = "tag")
        public String tag;
        @JSONField(name = "retrieval_source")
        public String retrieval_source;
    }

    public static class ConponDes implements Serializable {
        @JSONField(name = "card_no")
        public String card_no;
        @JSONField(name = "use_des")
        public String use_des;
        @JSONField(name = "use_time")
        public String use_time;
    }
}
