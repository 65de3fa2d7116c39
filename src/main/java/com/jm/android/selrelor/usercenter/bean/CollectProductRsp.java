/*
 * Response models for a paged product list and for deleting from it. The top level carries page
 * counters and favorite_id, and list holds FavProductItem rows. DeleteRespons and
 * ProductItemEntity are separate nested models.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CollectProductRsp extends BaseRsp {

    public int total;
    public int total_page;
    public int page_size;
    public int cur_page;

    public int favorite_id;

    public int is_last_page;
    public List<FavProductItem> list;

    /**
     * Unlike the other nested models here, it does not extend BaseRsp. Its JSONField annotations
     * map snake_case keys such as product_id onto camelCase fields, so a Java field can be renamed
     * without touching the JSON, but each name value must match its key.
     */
    public static class FavProductItem {
        public String id;
        public String source;
        @JSONField(name = "product_id")
        public String productId;
        @JSONField(name = "item_id")
        public String itemId;
        @JSONField(name = "page_number")
        public int pageNumber;
        public String type;
        public String image;
        @JSONField(name = "short_name")
        public String shortName;
        @JSONField(name = "jumeimall_link")
        public String jumeimallLink;
        /**
         * Declared int, unlike the String price fields around it, so the value under display_price
         * is read as an integer.
         */
        @JSONField(name = "display_price")
        public int displayPrice;
        @JSONField(name = "future_price_text")
        public String futurePriceText;
        @JSONField(name = "selrelor_price")
        public String selrelorPrice;
        @JSONField(name = "original_price")
        public String originalPrice;
        @JSONField(name = "pre_hot_txt")
        public String preHotTxt;
        @JSONField(name = "promo_tags")
        public List<String> promoTags;
        @JSONField(name = "status")
        public String status;
        // 本地使用
        public boolean hasSelectInEditMode;
        @JSONField(name = "show_status_txt")
        public String showStatusTxt;
        @JSONField(name = "sku_no")
        public String skuNo;
        @JSONField(name = "tags_bar_desc")
        public List<String> tagsBarDesc;
        @JSONField(name = "bottom_bar_desc")
        public List<String> bottomBarDesc;
        @JSONField(name = "icon_bar_desc")
        public List<String> iconBarDesc;
        @JSONField(name = "hash_id")
        public String hashId;
        @JSONField(name = "is_send")
        public String isSend;
        @JSONField(name = "last_send_time")
        public String lastSendTime;
        @JSONField(name = "subscribe_time")
        public String subscribeTime;
        @JSONField(name = "start_time")
        public String startTime;
        @JSONField(name = "end_time")
        public String endTime;
        /**
         * Each entry is an OperationButtonsBean with status, text, event and url strings.
         */
        @JSONField(name = "operation_buttons")
        public List<OperationButtonsBean> operationButtons;
    }

    public static class OperationButtonsBean {
        public String status;
        public String text;
        public String event;
        public String url;
    }

    /**
     * Holds two string lists, success and failed, for a delete result that can partly succeed.
     */
    public static class DeleteRespons extends BaseRsp {
        public List<String> success;
        public List<String> failed;
    }

    /**
     * Uses the raw snake_case names as field names with no JSONField mapping, and keeps a
     * hasSelectInEditMode flag like FavProductItem.
     */
    public static class ProductItemEntity extends BaseRsp {
        public String product_id;
        public String short_name;
        public String jumeimall_price;
        public String image;
        public String show_status_txt;
        public List<String> bottom_bar_desc;
        public List<String> tags_bar_desc;
        public List<String> icon_bar_desc;
        public int page_number;
        public String jumeimall_link;
        public String original_price;
        public String pre_hot_txt;
        public String hash_id;
        public boolean hasSelectInEditMode;
    }
}
