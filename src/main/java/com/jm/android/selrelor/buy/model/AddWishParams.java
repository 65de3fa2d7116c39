/*
 * Holder for one wish-list add (item, SKU, start time, quantity, scheme), built from the size
 * chosen in the SKU dialog.
 */
package com.jm.android.selrelor.buy.model;

public class AddWishParams {

    private String itemId;
    private String sku;
    private String startTime;
    private int quantity;
    private String wishType;
    private String productScheme;

    public String getProductScheme() {
        return productScheme;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public AddWishParams setProductScheme(String productScheme) {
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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * AddActionProxy sends this value as the eagle-eye event id of the add_to_wish event.
     */
    public String getType() {
        return wishType;
    }
}
