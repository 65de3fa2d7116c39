/*
 * Wish list product as the server returns it. @JSONField maps snake_case keys such as product_id
 * onto camelCase fields. Nested beans hold the price-drop text, operation buttons, image badge and
 * promo tags, and invalidInfo reuses the price-drop shape for its own text.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 心愿单收藏商品item数据
 */
public class FavProductItemV2 {

    /**
     * Wraps one depreciate object with font size, color and text, so the price-drop styling
     * arrives as plain strings.
     */
    public static class PriceMoreBean {

        /**
         * depreciate : {"font_size":"12px","color":"#ff7900","text":"跌0元"}
         */

        @JSONField(name = "depreciate")
        public DepreciateBean depreciate;

        public static class DepreciateBean {
            /**
             * font_size : 12px
             * color : #ff7900
             * text : 跌0元
             */

            @JSONField(name = "font_size")
            public String fontSize;
            @JSONField(name = "color")
            public String color;
            @JSONField(name = "text")
            public String text;
        }
    }

    public static class OperationButtonsBean {

        /**
         * text : 设置到货提醒
         * status : add
         * event : JMClickEvent
         * url : jm://wishSold
         */

        @JSONField(name = "text")
        public String text;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "event")
        public String event;
        @JSONField(name = "url")
        public String url;
    }

    public static class ImageSignBean {

        /**
         * image_sign_color : #ff0000
         * image_sign_text : 已失效
         */

        @JSONField(name = "image_sign_color")
        public String imageSignColor;
        @JSONField(name = "image_sign_text")
        public String imageSignText;
    }

    /**
     * One promo tag with name, description and url; promoTags holds a list of these.
     */
    public static class PromoTagBean {

        @JSONField(name = "name")
        public String name;
        @JSONField(name = "description")
        public String description;
        @JSONField(name = "url")
        public String url;
    }

    //以下是后台返回数据

    @JSONField(name = "promo_tags")
    public List<PromoTagBean> promoTags;
    @JSONField(name = "product_id")
    public String productId;
    @JSONField(name = "hash_id")
    public String hashId;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "item_id")
    public String itemId;
    @JSONField(name = "extend_source")
    public String extend_source;
    @JSONField(name = "jumeimall_link")
    public String jumeimallLink;
    @JSONField(name = "short_name")
    public String shortName;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "status")
    public String status;
    @JSONField(name = "last_send_time")
    public String lastSendTime;
    @JSONField(name = "original_price")
    public String originalPrice;
    @JSONField(name = "selrelor_price")
    public String selrelorPrice;
    /**
     * display_price and page_number are read as ints, while every other price field is a String.
     */
    @JSONField(name = "display_price")
    public int displayPrice;
    @JSONField(name = "price_more")
    public PriceMoreBean priceMore;
    @JSONField(name = "source")
    public String source;

    @JSONField(name = "operation_buttons")
    public List<OperationButtonsBean> operationButtons;
    @JSONField(name = "image")
    public String image;
    @JSONField(name = "image_sign")
    public ImageSignBean imageSign;
    @JSONField(name = "page_number")
    public int pageNumber;
    @JSONField(name = "is_send")
    public String isSend;
    @JSONField(name = "similar_link")
    public String similarLink;
    @JSONField(name = "future_price_text")
    public String futurePriceText; //未来价格
    @JSONField(name = "invalid_info")
    public PriceMoreBean.DepreciateBean invalidInfo; //失效文案

    //以下是非后台返回数据，本地添加
    public boolean hasSelectInEditMode;          //该商品在编辑状态是否被选择
    public String subscribeTime;
    public String favoriteId;
    /**
     * business_tags and pre_hot_txt are mapped from the response even though they sit below the
     * local fields.
     */
    @JSONField(name = "business_tags")
    public List<String> businessTags;
    @JSONField(name = "pre_hot_txt")
    public String preHotTxt;

}
