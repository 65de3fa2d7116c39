/*
 * A pull-to-refresh on a pager page only stops the refreshing indicator of that page's layout; no
 * data is requested, and the two pull callbacks do nothing.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.activity.SuperSwipeRefreshLayoutBaoXian;

class PageRefreshListener implements SuperSwipeRefreshLayoutBaoXian.OnPullRefreshListener {
    final XingDianShopPanel owner;
    final XingDianShopPanel.PageState pageState;

    PageRefreshListener(XingDianShopPanel owner, XingDianShopPanel.PageState pageState) {
        this.owner = owner;
        this.pageState = pageState;
    }

    @Override
    public void onRefresh() {
        pageState.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPullEnable(boolean isPullDown) {
    }

    @Override
    public void onPullDistance(int fraction) {
    }
}
