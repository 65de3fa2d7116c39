/*
 * Holds a wish entry's SKU and item id; quantity starts at -1.
 */
package com.jm.android.selrelor.pojo;

public class WishDeals {
    public String sku = null;                 //商品的sku
    public String itemId = null;              //心愿的ID
    public int quantity = -1;
}
