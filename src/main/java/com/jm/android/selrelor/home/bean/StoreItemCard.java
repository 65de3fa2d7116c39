/*
 * Card holding one store multi-item from ActivityPageListDealBean. The field is protected so
 * subclasses can reach it, and the accessors store and return it as given.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;

/**
 * 挂载某一个商品数据
 */
public class StoreItemCard extends HomeCard {
    protected ActivityPageListDealBean.JmStoreMultiItem storeItem;

    public ActivityPageListDealBean.JmStoreMultiItem getStoreItem() {
        return storeItem;
    }

    public void setStoreItem(ActivityPageListDealBean.JmStoreMultiItem storeItem) {
        this.storeItem = storeItem;
    }
}
