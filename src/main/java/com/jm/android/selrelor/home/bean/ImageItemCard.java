/*
 * Card that holds one image item from ActivityPageListDealBean, stored and returned as given.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;

/**
 * 挂载某一个图片数据
 */
public class ImageItemCard extends HomeCard {
    private ActivityPageListDealBean.ImageItem imageItem;

    public ActivityPageListDealBean.ImageItem getImageItem() {
        return imageItem;
    }

    public void setImageItem(ActivityPageListDealBean.ImageItem imageItem) {
        this.imageItem = imageItem;
    }
}
