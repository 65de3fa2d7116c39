/*
 * Serializable holder for product detail data: text sections and links, sizes, specification
 * properties, neighbouring hash ids, favourite and praise counts, same-style group deals, a reduce
 * list and a DealEntity. Every accessor reads or writes one field directly with no checks or
 * defaults, so unset fields stay null, or false for is_fav. Counts and rates such as
 * dealListCount, fav_number and praise_rate are kept as strings as received, leaving any parsing
 * to callers.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailEntity implements Serializable {

    /**
     * The fixed version id keeps serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String note;


    private String description;

    private String comment;

    private String detailUrl;

    private String picturesUrl;

    private String refundPolicy;

    /**
     * Backs two accessor pairs, getProductLogName/setProductLogName and
     * getProductLongName/setProductLongName, so a write through either pair is seen by both.
     */
    private String productLogName;

    private List<SizesBean> sizes;

    private String dealListCount;

    private String prevHashId;

    private String nexHashId;

    private List<ProductPropertie> productProperties;//规格属性


    private String showStatus;
    private String appUrl;
    private String productUrl;
    private String fav_number;
    private String praise_rate;
    private boolean is_fav;
    private String product_reports_number;
    /**
     * The capitalised name differs from the setter parameter only in case, which is why the setter
     * assigns it without this.
     */
    private ArrayList<ActiveDealsEntity> ActiveDealsEntitys; //同款团购详情数据

    private DealEntity dealEntity;

    private ArrayList<String> reduceList;

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity.
     */
    public ArrayList<String> getReduceList() {
        return reduceList;
    }

    public void setReduceList(ArrayList<String> reduceList) {
        this.reduceList = reduceList;
    }

    /**
     * @return productLogName
     */
    public String getProductLogName() {
        return productLogName;
    }

    /**
     * @param productLogName the productLogName to set
     */
    public void setProductLogName(String productLogName) {
        this.productLogName = productLogName;
    }

    public String getPraise_rate() {
        return praise_rate;
    }

    public void setPraise_rate(String praise_rate) {
        this.praise_rate = praise_rate;
    }

    public ArrayList<ActiveDealsEntity> getActiveDealsEntitys() {
        return ActiveDealsEntitys;
    }

    /**
     * Stores the caller's list reference; passing null clears the same-style deals.
     */
    public void setActiveDealsEntitys(ArrayList<ActiveDealsEntity> activeDealsEntitys) {
        ActiveDealsEntitys = activeDealsEntitys;
    }

    public String getFav_number() {
        return fav_number;
    }

    public void setFav_number(String fav_number) {
        this.fav_number = fav_number;
    }

    /**
     * Reads the is_fav flag, which stays false until setIs_fav is called.
     */
    public boolean isIs_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public String getProduct_reports_number() {
        return product_reports_number;
    }

    public void setProduct_reports_number(String product_reports_number) {
        this.product_reports_number = product_reports_number;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public List<SizesBean> getSizes() {
        return sizes;
    }

    /**
     * Keeps the list reference passed in, so later edits by the caller change the sizes seen here.
     */
    public void setSizes(List<SizesBean> sizes) {
        this.sizes = sizes;
    }

    /**
     * Returned as the raw string; a caller needing a number must parse it and handle null.
     */
    public String getDealListCount() {
        return dealListCount;

    }

    public void setDealListCount(String dealListCount) {
        this.dealListCount = dealListCount;

    }

    public String getPrevHashId() {
        return prevHashId;
    }

    public void setPrevHashId(String prevHashId) {
        this.prevHashId = prevHashId;
    }

    public String getNexHashId() {
        return nexHashId;
    }

    public void setNexHashId(String nexHashId) {
        this.nexHashId = nexHashId;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ProductPropertie> getProductProperties() {
        return productProperties;
    }

    public void setProductProperties(List<ProductPropertie> productProperties) {
        this.productProperties = productProperties;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getPicturesUrl() {
        return picturesUrl;
    }

    public void setPicturesUrl(String picturesUrl) {
        this.picturesUrl = picturesUrl;
    }

    /**
     * Alias of getProductLogName: both return productLogName.
     */
    public String getProductLongName() {
        return productLogName;
    }

    /**
     * Alias of setProductLogName; whichever setter runs last wins.
     */
    public void setProductLongName(String pLogName) {
        this.productLogName = pLogName;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }

    /**
     * Returns the stored DealEntity reference, or null when none was set.
     */
    public DealEntity getDealEntity() {
        return dealEntity;
    }

    public void setDealEntity(DealEntity dealEntity) {
        this.dealEntity = dealEntity;
    }
}
