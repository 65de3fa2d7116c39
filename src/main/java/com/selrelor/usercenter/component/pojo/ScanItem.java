/*
 * Maps one product entry as a plain JSON model with public fields. It holds identifiers, prices as
 * strings, status and image, styled invalid_info text, a list of operation buttons, and string
 * arrays for icon, tag, bottom-bar and promo descriptions. OperationEvent constants name event and
 * status values for a button. showUpdateTime and hasRemind are camelCase flags among the
 * snake_case JSON fields and default to false.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.List;

public class ScanItem {
    public String item_id;
    public String product_id;
    public String selrelor_price;
    public String original_price;
    public String short_name;
    public String original_item_id;


    public String similar_link;
    public String jumeimall_link;
    public String hash_id;

    public String status;
    public String image;
    public String type;
    public String future_price_text; // 大促文案

    public String pre_hot_txt;
    /**
     * display_price and is_original are int flags that are 0 when absent, while the prices
     * themselves are Strings.
     */
    public int display_price;        // 显示价格
    public int is_original;     // 是否是原价
    public TextUnit invalid_info;
    public List<OperationEvent> operation_buttons;


    public String update_time;

    public static class TextUnit {
        public String color;
        public String font_size;
        public String text;
    }

    public static class OperationEvent {
        /**
         * These are constants for the event and status Strings below. Nothing in the type
         * restricts those fields to these values.
         */
        public static final String OPERATION_EVENT_ONSALE_NOTICE =  "onsale_notice";
        public static final String OPERATION_EVENT_ADD_CART = "add_cart";
        public static final String OPERATION_EVENT_ALREADY_NOTICE = "onsale_already_notice";

        public static final String OPERATION_STATUS_ENABLED = "enabled";
        public static final String OPERATION_STATUS_DISABLED = "disabled";

        public String event;
        public String status;
        public String text;
        public String url;

    }

    public String[] icon_bar_desc;
    public String[] tags_bar_desc;
    public String[] bottom_bar_desc;
    public String[] promo_tags;

    /// 商品图片顶部标记
    public ImageSign image_sign;

    //增加一些东西, 首次使用更新改为true, 防止每次都更新
    public boolean showUpdateTime;
    //是否添加大促提醒
    public boolean hasRemind;

    public static class ImageSign {
        public String image_sign_text;
        public String image_sign_color;
    }

}
