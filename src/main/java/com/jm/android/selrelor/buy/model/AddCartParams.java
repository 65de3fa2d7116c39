/*
 * Mutable holder for one add-to-cart action: item, SKU, quantity, sale flags and the raw request
 * map. AddCartManager2 fills it from a parameter map, and AddCartRequester2 and AddActionProxy
 * read it.
 */
package com.jm.android.selrelor.buy.model;

import android.text.TextUtils;

import java.util.Map;

/** 支持对象：选择加购尺码 所必需的参数  */
public class AddCartParams {

    /**
     * Original parameter map; the requester copies every entry except sell_type and sell_label
     * into the request, and the proxy reads its tracking keys from it.
     */
    private Map<String, String> params;
    private String itemId;
    private String sku;
    private String proType;
    /**
     * Starts at 1; the size dialog replaces it with the chosen buy count before a normal cart add.
     */
    private int quantity = 1;
    private String sellType;
    private String sellLabel;
    private String proName = "";
    private String selrelorPrice = "";
    private String startTime = "";
    private String proStatus;
    private boolean preSell;
    /**
     * When preSell is true it wins over directPay: the requester opens the presale pay page, and
     * the direct-pay branch applies only when preSell is false.
     */
    private boolean directPay;
    private String reserved = "";

    /**
     * The requester sends this as add_extra only when it is non-empty.
     */
    private String extra;

    private String productScheme = "";

    public String getProductScheme() {
        return productScheme;
    }

    /**
     * Returns this so the call can be chained; the other setters return void.
     */
    public AddCartParams setProductScheme(String productScheme) {
        this.productScheme = productScheme;
        return this;
    }

    public boolean isDirectPay() {
        return directPay;
    }

    public void setDirectPay(boolean directPay) {
        this.directPay = directPay;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isPreSell() {
        return preSell;
    }

    public void setPreSell(boolean preSell) {
        this.preSell = preSell;
    }

    public String getItemId() {
        // Null and empty both map to an empty string, so callers can test emptiness without a null
        // check; the other getters return fields as stored, null included.
        return TextUtils.isEmpty(itemId) ? "" : itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProType() {
        return proType;
    }

    public void setProType(String proType) {
        this.proType = proType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSellLabel() {
        return sellLabel;
    }

    public void setSellLabel(String sellLabel) {
        this.sellLabel = sellLabel;
    }

    public String getSellType() {
        return sellType;
    }

    public void setSellType(String sellType) {
        this.sellType = sellType;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSelrelorPrice(String selrelorPrice) {
        this.selrelorPrice = selrelorPrice;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getProStatus() {
        return proStatus;
    }

    public void setProStatus(String proStatus) {
        this.proStatus = proStatus;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> allParams) {
        this.params = allParams;
    }
}
