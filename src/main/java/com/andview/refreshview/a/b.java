/*
 * Header contract: callbacks for the normal, ready, refreshing and finished states, plus show and
 * hide, drag offsets, a second-floor mode and the last refresh time.
 */
package com.andview.refreshview.a;

public interface b {

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish();

    boolean isHome();

    void hide();

    void show();

    void onHeaderMove(double offSet, int dealCurrentOffset, int dxCurrentOffset);

    void onSecondFloor();

    int getHeaderHeight();

    void setSecondFloorEnable(boolean enable);

    void setSecondFloorInfo(com.andview.refreshview.a_2 info);

    void setRefreshTime(long lastRefreshTime);
}
