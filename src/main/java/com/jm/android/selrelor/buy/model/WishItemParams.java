/*
 * Carries a wish-list add, built in SkuSelectListener, to the wish presenter and tracking. Unlike
 * CartItemParams, quantity starts at 0 and getItemId returns the stored value as it is, null
 * included. setProductScheme alone returns this for chaining.
 */
package com.jm.android.selrelor.buy.model;

public class WishItemParams {
    private int quantity;
    private String itemId;
    private String proStatus;
    private String selectedSku;
    private String page;
    private String productScheme;
    public String getProductScheme() {
        return productScheme;
    }

    public WishItemParams setProductScheme(String productScheme) {
        this.productScheme = productScheme;
        return this;
    }



    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }


    public String getProStatus() {
        return proStatus;
    }

    public void setProStatus(String proStatus) {
        this.proStatus = proStatus;
    }

    public String getPage() {
        return page;
    }
}
