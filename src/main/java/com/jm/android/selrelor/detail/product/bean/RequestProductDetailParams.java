/*
 * Mutable holder for the parameters of a product-detail request. Callers fill it before the
 * request is made. Some values are private and reached through getters and setters, while videoId,
 * authorId, sellParams and needLogin are public fields.
 */
package com.jm.android.selrelor.detail.product.bean;

public class RequestProductDetailParams {
    private String starShopId;
    private String starShopName;
    private String sellType;
    private String sellLabel;
    public String videoId;
    public String authorId;
    public String sellParams;
    /**
     * itemId, type and needLogin start as "". The star-shop, sell and video fields start as null
     * until they are set.
     */
    private String itemId = "";
    private String type = "";
    public String needLogin = "";

    public String getStarShopId() {
        return starShopId;
    }

    public void setStarShopId(String starShopId) {
        this.starShopId = starShopId;
    }

    public String getStarShopName() {
        return starShopName;
    }

    public void setStarShopName(String starShopName) {
        this.starShopName = starShopName;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getSellLabel() {
        return sellLabel;
    }

    public void setSellLabel(String sellLabel) {
        this.sellLabel = sellLabel;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
