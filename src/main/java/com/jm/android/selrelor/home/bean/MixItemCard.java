/*
 * Home card holding one mix item plus flags and a scroll offset that callers set and read, with no
 * logic beyond getters and setters. The item and the first and needClick flags are protected, so
 * subclasses can reach them directly, while loginChanged and scrollX go only through accessors.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.handler.ActivityListHandler;

public class MixItemCard extends HomeCard {

    protected ActivityListHandler.MixItem mixItem;
    protected boolean first = false;
    private boolean loginChanged = false;
    protected boolean needClick = false;
    private int scrollX = 0;

    public ActivityListHandler.MixItem getMixItem() {
        return mixItem;
    }

    public void setMixItem(ActivityListHandler.MixItem mixItem) {
        this.mixItem = mixItem;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public boolean isLoginChanged() {
        return loginChanged;
    }

    public void setLoginChanged(boolean loginChanged) {
        this.loginChanged = loginChanged;
    }
}
