/*
 * Contract a host implements so tab-bar code can request three indicator refreshes.
 */
package com.jm.android.selrelor.baselib.tabbar;

/**
 * 用来给tabBarAdapter中不确定的Context提供调用接口
 */

public interface TabBarUpdater {
    void updateBottomUnpaidOrderPoint();

    void drawShopCarNum();

    void updateLiveBottomFlag();
}
