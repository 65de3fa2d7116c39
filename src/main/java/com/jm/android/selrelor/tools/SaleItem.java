/*
 * A mutable holder that pairs a sale type label with a float amount. Nothing is checked, so a null
 * type or a negative amount is stored as given.
 */
package com.jm.android.selrelor.tools;

public class SaleItem {
    private float saleAmount;
    
    private String saleType;
    
    public SaleItem(String type, float amount) {
        saleType = type;
        saleAmount = amount;
    }

    public float getSaleAmount() {
        return saleAmount;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleAmount(float saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
