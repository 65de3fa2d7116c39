/*
 * Holds the shop block of a product detail page: name, links, logo, button texts, rated shop
 * descriptions and the follow, goods and sales counters.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 店铺的bean
 */
public class ShopInfo {

    /**
     * String fields start as empty strings, while store_id, is_show_statistic and the three
     * counters keep Java defaults (null or 0) until they are filled.
     */
    public String shop_name = "";//店铺名称
    public String shop_url = "";//跳转url
    public String shop_url_navigation = "";//导航URL
    public String shop_logo = "";//店铺logo的URL
    public String shop_url_text = "";//店铺文字，如“进店逛逛”
    public String button_text = "";//底部按钮文字
    public String proprietary = "";//proprietary 自营店 跨境店
    public String authorization = "";// authorization 官方授权，正品保证
    public String button_text_left = "";//底部左侧文字
    public String button_desc = "";//底部描述图片
    public List<ShopDes> shop_des = new ArrayList<ShopDes>();
    public String shop_des_text = "";
    public String is_cash = "";

    // 关于商店的信息
    public String store_id;//商店ID
    public int is_show_statistic;//是否显示销量关注数量
    public NumberTextDesc follow_num;
    public NumberTextDesc goods_num;
    public NumberTextDesc sales_num;

    /**
     * Pairs a count with its label text.
     */
    public static class NumberTextDesc {
        public String number;
        public String text;
    }

    public static class ShopDes {
        public String des_text = "";//描述
        public String des_rating = "";
        public String des_percent = "";
        public String des_percent_text = "";
        /**
         * The description color defaults to white in hex form.
         */
        public String des_color = "#FFFFFF";
    }
}
