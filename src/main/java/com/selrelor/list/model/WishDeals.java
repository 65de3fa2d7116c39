/*
 * Plain holder for a sku, item id and quantity; strings start null and quantity starts at -1.
 */
package com.selrelor.list.model;

public class WishDeals {
    public String sku = null;
    public String itemId = null;
    public int quantity = -1;
}
