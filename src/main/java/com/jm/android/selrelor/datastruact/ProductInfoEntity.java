package com.jm.android.selrelor.datastruact;

import java.io.Serializable;

/**
 * The common base of the product info beans (ProductInfo, ProductInfo2): the deal's hash id,
 * name, brand and sale times as the detail parsers set them.
 */
public class ProductInfoEntity implements Serializable {

    private String hashId = "";
    private String productName = "";
    private String brandName = "";
    private String endTime = "";
    private String secondKillTime = "";
    private String currentTime = "";
    private String showCategory = "";
    private String isWishToBuy = "";

    public String getHashId() {
        return hashId;
    }

    public void setHashId(String hashId) {
        this.hashId = hashId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSecondKillTime() {
        return secondKillTime;
    }

    public void setSecondKillTime(String secondKillTime) {
        this.secondKillTime = secondKillTime;
    }

    /** The server's time when the detail was read, in epoch seconds. */
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setShowCategory(String showCategory) {
        this.showCategory = showCategory;
    }

    public void setIsWishToBuy(String isWishToBuy) {
        this.isWishToBuy = isWishToBuy;
    }
}
