/*
 * Handles a push-to-load-more on one pager page. While the page's state says more data exists, it
 * advances the page number and asks the panel to load that page. Otherwise it shows a no-more hint
 * and clears the indicators a second later.
 */
package com.jm.android.jmav.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jmav.activity.SuperSwipeRefreshLayoutBaoXian;

class PageLoadMoreListener implements SuperSwipeRefreshLayoutBaoXian.OnPushLoadMoreListener {
    final XingDianShopPanel owner;
    final XingDianShopPanel.PageState pageState;
    final TextView hintView;
    final ProgressBar progressBar;

    PageLoadMoreListener(XingDianShopPanel owner, XingDianShopPanel.PageState pageState, TextView hintView, ProgressBar progressBar) {
        this.owner = owner;
        this.pageState = pageState;
        this.hintView = hintView;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadMore() {
        if (pageState.hasMore) {
            hintView.setText("正在加载");
            progressBar.setVisibility(View.VISIBLE);
            // The page number is raised before the load, so 1 becomes 2; if that request fails,
            // resetPageAfterFailure steps it back to 1. loadByCurrentTab picks the target list
            // from the pager's current item, not from this state.
            pageState.page += 1;
            owner.loadByCurrentTab(pageState);
        } else {
            hintView.setText("没有更多数据了");
            progressBar.setVisibility(View.GONE);
            if (pageState.refreshLayout != null) {
                pageState.refreshLayout.postDelayed(new LoadMoreDelayTask(this), 1 * 1000);
            }
        }
    }

    @Override
    public void onPushEnable(boolean isPullUp) {
    }

    @Override
    public void onPushDistance(int fraction) {
    }
}
