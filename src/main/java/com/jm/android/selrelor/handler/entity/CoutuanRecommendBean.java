package com.jm.android.selrelor.handler.entity;

import java.io.Serializable;

/**
 * One product of a group-buy (coutuan) recommendation list, as the product and share handlers
 * parse it from recommend entries and the recommendation list shows it.
 */
public class CoutuanRecommendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_id;
    private String type;
    private String name;
    private String group_name_tag;
    private String group_selrelor_price;
    private String group_special_name;
    private String group_market_price;
    private String market_price;
    private String group_single_price;
    private String tip_desc;
    private String buyer_number_text;
    private String url;
    private ImgUrlSet image_url_set;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_name_tag() {
        return group_name_tag;
    }

    public void setGroup_name_tag(String group_name_tag) {
        this.group_name_tag = group_name_tag;
    }

    public String getGroup_selrelor_price() {
        return group_selrelor_price;
    }

    public void setGroup_selrelor_price(String group_selrelor_price) {
        this.group_selrelor_price = group_selrelor_price;
    }

    public String getGroup_special_name() {
        return group_special_name;
    }

    public void setGroup_special_name(String group_special_name) {
        this.group_special_name = group_special_name;
    }

    public void setGroup_market_price(String group_market_price) {
        this.group_market_price = group_market_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGroup_single_price() {
        return group_single_price;
    }

    public void setGroup_single_price(String group_single_price) {
        this.group_single_price = group_single_price;
    }

    public String getTip_desc() {
        return tip_desc;
    }

    public void setTip_desc(String tip_desc) {
        this.tip_desc = tip_desc;
    }

    public String getBuyer_number_text() {
        return buyer_number_text;
    }

    public void setBuyer_number_text(String buyer_number_text) {
        this.buyer_number_text = buyer_number_text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImgUrlSet getImage_url_set() {
        return image_url_set;
    }

    public void setImage_url_set(ImgUrlSet image_url_set) {
        this.image_url_set = image_url_set;
    }
}
