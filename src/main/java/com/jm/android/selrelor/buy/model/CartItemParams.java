/*
 * Carries one add-to-cart request from addCart2, through the SKU dialog, to the cart presenter and
 * tracking. The instance is mutable and shared. SkuSelectListener writes the chosen sku and
 * quantity into the same object that the cart path later reads. Only setProductScheme returns this
 * for chaining; the other setters return nothing.
 */
package com.jm.android.selrelor.buy.model;

import android.text.TextUtils;

import java.util.Map;

public class CartItemParams {
    /**
     * Text fields with an initializer start as empty strings rather than null.
     */
    private String productName ="";
    private String price="";
    private String startTime="";
    private String itemId;
    private String type;
    /**
     * Defaults to 1. addCart2 also sets 1, and SkuSelectListener replaces it with the chosen buy
     * count.
     */
    private int quantity = 1;
    private String unusedText="";
    private String selectedSku;
    private boolean presell;
    private String pageTag;
    private boolean directPay;
    private Map<String, String> params;
    private String sellLabel;
    private String sellType;
    private String proStatus;
    /**
     * Overwritten in addCart2 with the manager's source tag, which may be null.
     */
    private String productScheme ="";
    public String getProductScheme() {
        return productScheme;
    }

    public CartItemParams setProductScheme(String productScheme) {
        this.productScheme = productScheme;
        return this;
    }


    public boolean isDirectPay() {
        return directPay;
    }

    public void setDirectPay(boolean directPay) {
        this.directPay = directPay;
    }

    public String getPageTag() {
        return pageTag;
    }

    public boolean isPresell() {
        return presell;
    }

    public void setPresell(boolean presell) {
        this.presell = presell;
    }

    public String getItemId() {
        // A null id and an empty id both read as "", so tracking maps and strings get "" rather
        // than null.
        return TextUtils.isEmpty(itemId) ? "" : itemId;
    }

    public void setItemId(String item_id) {
        this.itemId = item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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


    public void setProStatus(String s) {
        this.proStatus = s;
    }


    public Map<String, String> getParams() {
        return params;
    }

    /**
     * The map is stored as given, so it stays the caller's map. AddActionProxy reads the event id
     * and the event and page attributes from it.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
