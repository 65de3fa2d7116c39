/*
 * Product model that extends ProductInfoEntity with the listing, detail and cart data for one
 * product: ids, prices, images, gallery, promotions, sizes, properties, counts and links. Almost
 * every accessor reads or writes one field directly, so unset values stay null. The exceptions are
 * getCategory, which turns null into an empty string, and getDetailTypeName, which reads through a
 * GOODS_TYPE that starts as undefined_type. Defaults are also set for ifGlobal (false), tabName
 * (empty) and discount (0.0). Prices, ratings and counts stay strings as received.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.datastruact.ProductInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo extends ProductInfoEntity implements Serializable {

    /**
     * The fixed version id lets serialized copies stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String productId;

    private String category;

    private String status;

    private String image;

    private String salePrice;    //活动售价

    private String marketPrice;

    private String rating;

    private String buyCount;

    private String description;

    private String comment;

    private String detailUrl;

    private String picturesUrl;

    private String refundPolicy;

    /**
     * Starts as a GOODS_TYPE named undefined_type, so getDetailTypeName works before any type is
     * set.
     */
    private GOODS_TYPE mDetailType = new GOODS_TYPE("undefined_type"); //商品类型

    /**
     * Shared by getProductLogName/setProductLogName and getProductLongName/setProductLongName, so
     * both pairs read and write this one value.
     */
    private String productLogName;

    private List<String> galleryImage; //相册
    private String isPublishedPrice;
    private String wishNumber;
    /**
     * A primitive double, so an unset discount reads as 0.0 rather than null; callers cannot tell
     * an unset discount from a zero one.
     */
    private double discount; //折扣
    //                  跨境专区
    private boolean ifGlobal = false;
    private ArrayList<PromoSaleEntity> promoSaleList;
    private String productShortName;

    // 购物车中labe 显示
    private String mShopCartlabel;

    private List<SizesBean> sizes;
    private String dealListCount;
    private String prevHashId;
    private String nexHashId;
    private String note;
    //规格属性

    private List<ProductPropertie> productProperties;

    private String showStatus;
    private String appUrl;
    private String productUrl;
    private String fav_number;
    private String praise_rate;
    private boolean is_fav;
    private String product_reports_number;
    /**
     * The capitalised name differs from the setter parameter only in case, letting the setter
     * assign it without this.
     */
    private ArrayList<ActiveDealsEntity> ActiveDealsEntitys; //同款团购详情数据
    //商品tab名字
    private String tabName = "";


    /**
     * Reads the cross-border flag, false unless setIfGlobal(true) was called.
     */
    public boolean isIfGlobal() {
        return ifGlobal;
    }

    public void setIfGlobal(boolean ifGlobal) {
        this.ifGlobal = ifGlobal;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }

    /**
     * Returns the stored gallery list itself, so caller edits change this product's gallery.
     */
    public List<String> getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(List<String> galleryImage) {
        this.galleryImage = galleryImage;
    }

    public String getIsPublishedPrice() {
        return isPublishedPrice;
    }

    public void setIsPublishedPrice(String isPublishedPrice) {
        this.isPublishedPrice = isPublishedPrice;
    }

    public String getWishNumber() {
        return wishNumber;
    }

    public void setWishNumber(String wishNumber) {
        this.wishNumber = wishNumber;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Returns the list reference as stored; null until setPromoSaleList is called.
     */
    public ArrayList<PromoSaleEntity> getPromoSaleList() {
        return promoSaleList;
    }

    public void setPromoSaleList(ArrayList<PromoSaleEntity> promoSaleList) {
        this.promoSaleList = promoSaleList;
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
     * Favourite flag, false until setIs_fav changes it.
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

    /**
     * Returns the stored sizes list reference, null until set.
     */
    public List<SizesBean> getSizes() {
        return sizes;
    }

    public void setSizes(List<SizesBean> sizes) {
        this.sizes = sizes;
    }

    /**
     * Raw string count as received; parse with care, since it may be null.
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

    /**
     * Product id as stored, with no null-to-empty conversion, unlike getCategory.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Never returns null: a null category comes back as an empty string, so callers may compare or
     * concatenate it directly.
     */
    public String getCategory() {
        return category == null ? "" : category;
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

    /**
     * Stores the value as given; a later getCategory still maps null to an empty string.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sale price as a string, left unparsed; null until set.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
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
     * Alias of getProductLogName over the same field.
     */
    public String getProductLongName() {
        return productLogName;
    }

    /**
     * Alias of setProductLogName; whichever runs last decides the stored name.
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
     * Pass a non-null type, since getDetailTypeName calls getTypeName on it without a check.
     */
    public void setDetailType(GOODS_TYPE detailType) {
        this.mDetailType = detailType;
    }

    /**
     * 获取商品的类型
     *
     * @return 类型名称
     */
    public String getDetailTypeName() {
        // Delegates to the current GOODS_TYPE, returning whatever the default type reports until
        // setDetailType replaces it.
        return mDetailType.getTypeName();
    }

    /**
     * The cart label setter and getter differ in casing, setCartLabel versus getCartlabel, but
     * share the mShopCartlabel field.
     */
    public void setCartLabel(String label) {
        mShopCartlabel = label;
    }

    public String getCartlabel() {
        return mShopCartlabel;
    }

    /**
     * Returns an empty string until setTabName is called, and null only if null is set.
     */
    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
