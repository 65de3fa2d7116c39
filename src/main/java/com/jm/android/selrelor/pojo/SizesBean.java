/*
 * Serializable record of one SKU with its name, stock, several price strings, area symbol
 * placement, discount, price-detail text, attribute map, buy count and installment id, read and
 * written through bean getters and setters. Most String fields start as "" so their getters return
 * an empty string until a caller sets null, while sizeDesp, img, valueOfGoods, urlScheme and
 * sku_tips start null, as do attrMap, skuPriceDetailInfo and the refund and exchange fields. No
 * method computes anything; each accessor reads or writes one field.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;

import java.io.Serializable;
import java.util.Map;

public class SizesBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sku = "";
    private String name = "";
    /**
     * Stock availability is a string, not a boolean; nothing here parses it.
     */
    private String has_stock = "";
    private boolean isChoice;
    private String stock = "";
    /**
     * The three GL prices, salePrice and marketPrice are kept as text, with no numeric check or
     * formatting in this class.
     */
    private String gLForeignPrice = "";
    private String gLGlobalPrice = "";
    private String gLGlobalForeignPrice = "";
    private String salePrice = "";
    private String marketPrice = "";
    /**
     * Public and also read through getSizeDesp, so it can be changed either way.
     */
    public String sizeDesp;

    private String gLAreaSymbol = "";
    /**
     * Stays true until setGLAreaSymbolPositionIsFront is called with false.
     */
    private boolean gLAreaSymbolPositionIsFront = true;

    /**
     * Plain double starting at 0; the setter accepts any value, including negatives.
     */
    private double discount = 0;

    private boolean isGlobal = false;

    private String skuPriceDetailDesp = "";

    /**
     * Starts false; only setIsSkuShowPriceDetail changes it.
     */
    private boolean isSkuShowPriceDetail = false;

    private String skuPriceDetailTitle = "";

    /**
     * Null until set; the getter returns the array itself, so changes to its elements are seen by
     * every holder.
     */
    private String[] skuPriceDetailInfo;

    private String valueOfGoods;

    /**
     * Stored by reference with no copy; starts null.
     */
    private Map<String, String> attrMap;

    private String img;

    /**
     * Starts at 1, not 0, so a SKU read without an explicit count reports a buy count of one.
     */
    private int buyCount = 1;

    public RefundExchangeInfo refundInfo;

    public RefundExchangeInfo exchangeInfo;

    public String urlScheme;

    /**
     * Read and written through getSkuTips and setSkuTips despite the snake_case field name.
     */
    private String sku_tips;

    public String getSkuTips() {
        return sku_tips;
    }

    public void setSkuTips(String sku_tips) {
        this.sku_tips = sku_tips;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Map<String, String> getAttrMap() {
        return attrMap;
    }

    public void setAttrMap(Map<String, String> attrMap) {
        this.attrMap = attrMap;
    }

    public String getValueOfGoods() {
        return valueOfGoods;
    }

    public void setValueOfGoods(String valueOfGoods) {
        this.valueOfGoods = valueOfGoods;
    }

    public String getSkuPriceDetailTitle() {
        return skuPriceDetailTitle;
    }

    public void setSkuPriceDetailTitle(String skuPriceDetailTitle) {
        this.skuPriceDetailTitle = skuPriceDetailTitle;
    }

    public String[] getSkuPriceDetailInfo() {
        return skuPriceDetailInfo;
    }

    public void setSkuPriceDetailInfo(String[] skuPriceDetailInfo) {
        this.skuPriceDetailInfo = skuPriceDetailInfo;
    }

    public String getSkuPriceDetailDesp() {
        return skuPriceDetailDesp;
    }

    public void setSkuPriceDetailDesp(String skuPriceDetailDesp) {
        this.skuPriceDetailDesp = skuPriceDetailDesp;
    }

    public boolean isSkuShowPriceDetail() {
        return isSkuShowPriceDetail;
    }

    public void setIsSkuShowPriceDetail(boolean isSkuShowPriceDetail) {
        this.isSkuShowPriceDetail = isSkuShowPriceDetail;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setGlobal(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHas_stock() {
        return has_stock;
    }

    public void setHas_stock(String has_stock) {
        this.has_stock = has_stock;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getGLForeignPrice() {
        return gLForeignPrice;
    }

    public void setGLForeignPrice(String gLForeignPrice) {
        this.gLForeignPrice = gLForeignPrice;
    }

    public String getGLGlobalPrice() {
        return gLGlobalPrice;
    }

    public void setGLGlobalPrice(String gLGlobalPrice) {
        this.gLGlobalPrice = gLGlobalPrice;
    }

    public String getGLGlobalForeignPrice() {
        return gLGlobalForeignPrice;
    }

    public void setGLGlobalForeignPrice(String gLGlobalForeignPrice) {
        this.gLGlobalForeignPrice = gLGlobalForeignPrice;
    }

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

    public String getSizeDesp() {
        return sizeDesp;
    }

    public void setSizeDesp(String sizeDesp) {
        this.sizeDesp = sizeDesp;
    }

    public boolean getGLAreaSymbolPositionIsFront() {
        return gLAreaSymbolPositionIsFront;
    }

    public void setGLAreaSymbolPositionIsFront(boolean isFront) {
        gLAreaSymbolPositionIsFront = isFront;
    }

    public String getGLAreaSymbol() {
        return gLAreaSymbol;
    }

    public void setGLAreaSymbol(String symbo) {
        gLAreaSymbol = symbo;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double dic) {
        discount = dic;
    }

    public String getPriceExtDesc() {
        return priceExtDesc;
    }

    public void setPriceExtDesc(String priceExtDesc) {
        this.priceExtDesc = priceExtDesc;
    }

    /**
     * Declared below its accessors, but as an instance field initializer it still starts as ""
     * before any method runs.
     */
    private String priceExtDesc = "";

    public String getPresellPrice() {
        return presellPrice;
    }

    public void setPresellPrice(String presellPrice) {
        this.presellPrice = presellPrice;
    }

    /**
     * Starts as "" like priceExtDesc.
     */
    private String presellPrice = "";

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getFenqi_id() {
        return fenqi_id;
    }

    public void setFenqi_id(int fenqi_id) {
        this.fenqi_id = fenqi_id;
    }

    /**
     * Primitive int, so it is 0 until setFenqi_id is called.
     */
    private int fenqi_id;
}
