/*
 * Home card pairing one CouTuan bean with a first-in-list flag and an ad position string; it only
 * stores and returns these values.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.CouTuanListBean;

public class CouTuanCard extends HomeCard {

    private CouTuanListBean.CouTuanBean couTuan;
    /**
     * False until setFirst is called.
     */
    private boolean first;

    private String adPosition;

    public CouTuanListBean.CouTuanBean getCouTuan() {
        return couTuan;
    }

    public void setCouTuan(CouTuanListBean.CouTuanBean couTuan) {
        this.couTuan = couTuan;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String position) {
        adPosition = position;
    }
}
