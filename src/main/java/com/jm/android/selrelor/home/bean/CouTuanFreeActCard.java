/*
 * Home card wrapping one CouTuanFreeActBean, stored and returned as given.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.CouTuanFreeActBean;

public class CouTuanFreeActCard extends HomeCard {

    private CouTuanFreeActBean freeAct;

    public CouTuanFreeActBean getFreeAct() {
        return freeAct;
    }

    public void setFreeAct(CouTuanFreeActBean bean) {
        freeAct = bean;
    }
}
