/*
 * Home card holding one JmStoreMultiItem, stored and returned unchanged; the field is protected,
 * so subclasses may also assign it directly.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;

public class MultiItemCard extends HomeCard {

    protected ActivityPageListDealBean.JmStoreMultiItem multiItem;

    public ActivityPageListDealBean.JmStoreMultiItem getMultiItem() {
        return multiItem;
    }

    public void setMultiItem(ActivityPageListDealBean.JmStoreMultiItem multiItem) {
        this.multiItem = multiItem;
    }

}
