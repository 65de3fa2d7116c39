/*
 * Product extension payload with private fields and final getters and setters, which fastjson
 * reads when toJsonString is called. Unlike the goods extension it has no description field and
 * adds an H5 link. Every value, the price included, is a plain string that is stored without any
 * check.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

public final class CSProductExtensionReq extends CSBaseExtensionReq {
    
    private String goodsImage;           //商品图片URL
    private String goodsUrl;             //商品链接地址
    private String goodsName;            //商品名称
    private String goodsPrice;           //商品价格
    private String goodsID;                 //商品ID
    private String goodsHashID;          //商品HashID
    private String goodsH5Url;           //商品H5链接地址

    public final String getGoodsImage() {
        return goodsImage;
    }

    public final void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public final String getGoodsUrl() {
        return goodsUrl;
    }

    public final void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public final String getGoodsName() {
        return goodsName;
    }

    public final void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public final String getGoodsPrice() {
        return goodsPrice;
    }

    public final void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public final String getGoodsID() {
        return goodsID;
    }

    public final void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public final String getGoodsHashID() {
        return goodsHashID;
    }

    public final void setGoodsHashID(String goodsHashID) {
        this.goodsHashID = goodsHashID;
    }

    public final String getGoodsH5Url() {
        return goodsH5Url;
    }

    public final void setGoodsH5Url(String goodsH5Url) {
        this.goodsH5Url = goodsH5Url;
    }

    /**
     * Arguments map to fields by position. All seven are Strings, so swapping two of them, for
     * example goodsUrl and goodsH5Url, still compiles and sends wrong data with no error.
     */
    public CSProductExtensionReq(String goodsImage, String goodsUrl,
            String goodsName, String goodsPrice, String goodsID,
            String goodsHashID, String goodsH5Url) {
        this.goodsImage = goodsImage;
        this.goodsUrl = goodsUrl;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsID = goodsID;
        this.goodsHashID = goodsHashID;
        this.goodsH5Url = goodsH5Url;
    }

    /**
     * Leaves every field null. fastjson skips null fields by default, so only values set
     * afterwards appear in the JSON.
     */
    public CSProductExtensionReq() {
    }
}
