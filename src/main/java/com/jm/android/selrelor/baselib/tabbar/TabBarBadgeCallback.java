/*
 * Callbacks that refresh the tab bar's cart count, community badge and live-message badge.
 */
package com.jm.android.selrelor.baselib.tabbar;

public interface TabBarBadgeCallback {

    public void drawShopCarNum();
    public void updateBottomUnpaidOrderPoint();
    public void updateLiveBottomFlag();
}
