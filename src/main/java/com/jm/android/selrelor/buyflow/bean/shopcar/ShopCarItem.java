/*
 * Cart list row base; subclasses return their adapter view type from getItemType.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

public abstract class ShopCarItem {
    public abstract int getItemType();
}
