/*
 * Holds the recommendations shown when a product is sold out: a title, a "see more" URL and a list
 * of recommended deals, set and read through plain accessors. The label and URL start as ""; the
 * deal list starts as null.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情售罄推荐
 */
public class ProductDetailSoldoutRecomBean implements Serializable {

    private String label = "";//标题

    private String lookMoreRecomUrl = "";//查看更多url

    /**
     * Stays null until setDealList is called; the getter returns this same list, not a copy.
     */
    private ArrayList<ActiveDealsEntity> dealList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLookMoreRecomUrl() {
        return lookMoreRecomUrl;
    }

    public void setLookMoreRecomUrl(String lookMoreRecomUrl) {
        this.lookMoreRecomUrl = lookMoreRecomUrl;
    }

    public ArrayList<ActiveDealsEntity> getDealList() {
        return dealList;
    }

    public void setDealList(ArrayList<ActiveDealsEntity> dealList) {
        this.dealList = dealList;
    }
}
