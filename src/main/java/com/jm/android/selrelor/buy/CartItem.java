/*
 * Plain holder for one cart line's id, type, presell flag, statistics label and sell status;
 * toString leaves out sellStatus.
 */
package com.jm.android.selrelor.buy;

public class CartItem {
    public String itemId;
    public String productType;
    public boolean presell=false;
    public String statisticsLabel;
    public String sellStatus;
    @Override
    public String toString() {
        return "items:" + itemId + ", prodcutType:" + productType + ", isPresell:" + presell + ", statistcsLabel" + statisticsLabel;
    }
}
