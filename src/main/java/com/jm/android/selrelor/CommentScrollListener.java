/*
 * Drives the page indicator and the back-to-top button of the comment list. While the user drags,
 * it shows the current page derived from the last visible row and pageSize; when scrolling goes
 * idle, it hides that indicator. onScrolled keeps a running vertical offset and shows the top
 * button once it passes listWidth.
 */
package com.jm.android.selrelor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    /** Android lint warning - this class has a strong reference */
    @SuppressWarnings("all")
    final CoutuanCommentActivity activity;

    CommentScrollListener(CoutuanCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager can report visible positions here; other layout managers
        // leave the indicator untouched.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                activity.scrollTopView.setBackgroundResource(R.drawable.gb_quan);
                activity.currentIndexView.setVisibility(View.VISIBLE);
                activity.pageLineView.setVisibility(View.VISIBLE);
                activity.totalCountView.setVisibility(View.VISIBLE);
                int currentIndex;
                // Example with pageSize 10: position 25 gives 25/10+1 = 3, and position 20 gives
                // exactly 2. pageSize must be non-zero.
                if (lastVisiblePosition % activity.pageSize == 0) {
                    currentIndex = lastVisiblePosition / activity.pageSize;
                } else {
                    currentIndex = lastVisiblePosition / activity.pageSize + 1;
                }
                activity.currentIndexView.setText(String.valueOf(currentIndex));
            }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                activity.scrollTopView.setBackgroundResource(R.drawable.jm_listview_totop);
                activity.currentIndexView.setVisibility(View.GONE);
                activity.pageLineView.setVisibility(View.GONE);
                activity.totalCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The cast assumes a LinearLayoutManager, unlike the checked cast in onScrollStateChanged.
        int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // Resetting when the first row is visible stops summed dy values from drifting away from
        // the true offset near the top.
        if (firstVisibleItemPosition == 0){
            activity.scrollOffset = 0;
        }

        activity.scrollOffset+=dy;
        // The top button appears only after the accumulated scroll exceeds listWidth pixels.
        activity.scrollTopView.setVisibility(activity.scrollOffset > activity.listWidth ? View.VISIBLE : View.GONE);
    }
}
