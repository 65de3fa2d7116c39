package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One promotion text of a deal (gift, discount...), as the promotion handlers parse it; a gift
 * text carries its gifts and the dialog that lists them. salable is "1" once a gift on sale gave
 * the single image, else "0".
 */
public class PromoteSaleText implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The dialog a promotion text opens: its title, link and, for gifts, the gifts. */
    public static class PromoDialogInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String status;
        public String title;
        public String url;
        public List<GiftInfo> giftInfos;
    }

    /** One gift of a gift promotion. */
    public static class GiftInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String deal_hash_id;
        public String product_id;
        public String salable;
        public String short_name;
        public String image;
        public String rgb;
    }

    public int giftInfoNum;

    private String type;
    private String type_name;
    private String color;
    private String total_price;
    private String deal_hash_id;
    private String show_name;
    private String url;
    private String sale_id;
    private String end_time;
    private String time_diff;
    private String short_name;
    private String content;
    private String url_text;
    private String mobile_url;
    private String simple_name;
    private String singleImage;
    private String salable = "0";
    private PromoDialogInfo promoDialogInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getDeal_hash_id() {
        return deal_hash_id;
    }

    public void setDeal_hash_id(String deal_hash_id) {
        this.deal_hash_id = deal_hash_id;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSale_id() {
        return sale_id;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTime_diff() {
        return time_diff;
    }

    public void setTime_diff(String time_diff) {
        this.time_diff = time_diff;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl_text() {
        return url_text;
    }

    public void setUrl_text(String url_text) {
        this.url_text = url_text;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public String getSimple_name() {
        return simple_name;
    }

    public void setSimple_name(String simple_name) {
        this.simple_name = simple_name;
    }

    public String getSingleImage() {
        return singleImage;
    }

    public void setSingleImage(String singleImage) {
        this.singleImage = singleImage;
    }

    public String getSalable() {
        return salable;
    }

    public void setSalable(String salable) {
        this.salable = salable;
    }

    public PromoDialogInfo getPromoDialogInfo() {
        return promoDialogInfo;
    }

    public void setPromoDialogInfo(PromoDialogInfo promoDialogInfo) {
        this.promoDialogInfo = promoDialogInfo;
    }
}
