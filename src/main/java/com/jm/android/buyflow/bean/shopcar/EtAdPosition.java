/*
 * Response that carries ad lists, one per placement, each list named after the placement's key.
 * AdPage holds the same key strings. AdBean adds jump-target fields to the id, image, url and
 * show-count fields of AdBaseBean. HeaderBean.parseAd takes the first cart_show and cart_text
 * entries and consults AdvInfo to decide whether each is shown.
 */
package com.jm.android.buyflow.bean.shopcar;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class EtAdPosition extends BaseRsp {

    public List<AdBean> cart_show;
    public List<AdBean> cart_text;
    public List<AdBaseBean> app_home_foot_banner;
    public List<AdBean> pay_mode;
    public List<AdBean> pay_center;
    public List<AdBaseBean> app_mcindex_specialdeal_banner;
    public List<AdBaseBean> app_mcindex_foot_banner;

    /**
     * The text stored in each constant equals the name of the matching list field above.
     */
    public enum AdPage {
        CART_SHOW("cart_show"),
        PAY_CENTER("pay_center"),
        PAY_MODE("pay_mode"),
        CART_TEXT("cart_text"),
        APP_HOME_FOOT_BANNER("app_home_foot_banner"),
        APP_MCINDEX_SPECIALDEAL_BANNER("app_mcindex_specialdeal_banner"),
        APP_MCINDEX_FOOT_BANNER("app_mcindex_foot_banner");
        public String name;

        AdPage(String name) {
            this.name = name;
        }
    }

    public static class AdBean extends AdBaseBean {

        public String webview;
        public String content;
        public String product_id;
        public String hash_id;
        public String brand_id;
        public String category_id;
        public String category;
        public String search;
        public String function_id;
        public String metro;
        public String label;
        public String partner_id;
        public String activity;
        public String name;
        public String description;
        public String store_domain;

    }

    /**
     * Base fields shared by every ad entry. The image, text and show-count fields all live here,
     * so lists typed AdBaseBean still carry them.
     */
    public static class AdBaseBean implements Serializable {
        /**
         * id	adid
         * type	广告类型 （详见标注）
         * img	广告图URL（其中cart_text 没有此字段）
         * url	广告webview跳转地址/广告跳转产品id（其中cart_text, cart_show 没有此字段）
         * url_type  广告跳转地址类型（详见url_type枚举值）
         */
        public String id;
        public String type;

        @JMIMG
        public String img;
        public String url;
        public String url_type;
        public String text;
        public int show_times;
    }

    /**
     * Stands apart from AdBaseBean: it does not extend it, and it keeps show_times as a String
     * rather than an int.
     */
    public static class HomeBean implements Serializable {
        public String id;

        @JMIMG
        public String img;
        public String url;
        public String type;
        public String url_type;
        public String show_times;
    }

    /**
     * HeaderBean.parseAd treats any non-zero value as show, not only 1.
     */
    public static class AdvInfo implements Serializable {
        public int is_show_adv_img;//1：显示图标   0：不显示图标
        public int is_show_adv_txt; //1：显示文案   0：不显示文案
    }


}
