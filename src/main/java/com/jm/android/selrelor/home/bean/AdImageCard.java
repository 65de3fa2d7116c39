/*
 * Home card holding one image item and its display ratio, which defaults to 1 until set; apart
 * from that default the class only stores and returns values.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;

public class AdImageCard extends HomeCard {

    private ActivityPageListDealBean.ImageItem image;
    private float ratio = 1;

    public ActivityPageListDealBean.ImageItem getImage() {
        return image;
    }

    public void setImage(ActivityPageListDealBean.ImageItem image) {
        this.image = image;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
