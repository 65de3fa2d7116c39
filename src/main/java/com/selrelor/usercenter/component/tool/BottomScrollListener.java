package com.selrelor.usercenter.component.tool;

import android.widget.AbsListView;

/**
 * Calls onScrollBottom when a list comes to rest with its last item in view.
 */
public abstract class BottomScrollListener implements AbsListView.OnScrollListener {

    public abstract void onScrollBottom();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            onScrollBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
