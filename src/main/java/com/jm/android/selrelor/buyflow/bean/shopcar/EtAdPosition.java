/*
 * Response model holding ad lists keyed by page slot. Three home and overseas banner lists use
 * AdBaseBean, and four cart and pay lists use the richer AdBean. AdPage pairs each slot with a
 * string spelled like its JSON field, so its seven constants match the seven list fields.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class EtAdPosition extends BaseRsp {

    public List<AdBaseBean> app_home_foot_banner; //首页底部

    public List<AdBaseBean> app_mcindex_specialdeal_banner; //海淘尾货区轮播

    public List<AdBaseBean> app_mcindex_foot_banner;    //海淘底部广告


    /**
     * Read the slot key through the public name field. name() still returns the constant's Java
     * name, such as CART_SHOW.
     */
    public enum AdPage {
        CART_SHOW("cart_show"),
        PAY_CENTER("pay_center"),
        PAY_MODE("pay_mode"),
        CART_TEXT("cart_text"),

        APP_HOME_FOOT_BANNER("app_home_foot_banner"),
        APP_MCINDEX_SPECIALDEAL_BANNER("app_mcindex_specialdeal_banner"),
        APP_MCINDEX_FOOT_BANNER("app_mcindex_foot_banner");

        AdPage(String name) {
            this.name = name;
        }

        public String name;
    }

    public List<AdBean> cart_show;
    public List<AdBean> pay_center;
    public List<AdBean> pay_mode;
    public List<AdBean> cart_text;



    /**
     * Full ad entry. It adds a label and the target ids (category, brand, product, store and so
     * on) to the base fields.
     */
    public static class AdBean extends AdBaseBean {
        public String label;
        public String name;
        public String description;
        public String content;
        public String webview;
        public String partner_id;
        public String category_id;
        public String category;
        public String brand_id;
        public String product_id;
        public String metro;
        public String activity;
        public String search;
        public String function_id;
        public String hash_id;
        public String store_domain;

    }

    /**
     * Fields shared by every ad. Here show_times is an int, and img carries the JMIMG annotation.
     */
    public static class AdBaseBean implements Serializable {

        public String text;     // 与 AdBean 中的 description 字段相同

        @JMIMG
        public String img;

        public int show_times;

        public String id;

        public String type;

        public String url;

        public String url_type;
    }

    /**
     * Same fields as AdBaseBean minus text, but show_times is a String, and the class does not
     * extend AdBaseBean.
     */
    public static class HomeBean implements Serializable {

        @JMIMG
        public String img;

        public String show_times;

        public String id;

        public String type;

        public String url;

        public String url_type;
    }
}
