/*
 * Scroll listener for the comment RecyclerView that updates widgets owned by
 * DetailCommentListView. While the user drags, it swaps the back-to-top background and shows a
 * page indicator computed from the last visible position and pageSize; on idle it restores the
 * background and hides the indicator. On every scroll it adds up the vertical offset, shows the
 * back-to-top button once that offset passes itemWidth, and reports the offset to an optional page
 * listener.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.R;

/**
 * Scroll state management: page indicator and back-to-top button.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    final DetailCommentListView listView;
    final DetailCommentListView.OnPageChangedListener listener;

    ScrollListener(DetailCommentListView listView, DetailCommentListView.OnPageChangedListener listener) {
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            // The last visible position serves as the item count for the page number.
            int totalCount = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            int curIndex = 0;
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                // Scrolling
                listView.scrollTopView.setBackgroundResource(R.drawable.gb_quan);
                listView.currentIndexView.setVisibility(View.VISIBLE);
                listView.pageLineView.setVisibility(View.VISIBLE);
                listView.totalCountView.setVisibility(View.VISIBLE);

                // Rounds up to a page number: with pageSize 20, position 45 gives 45 / 20 + 1 = 3,
                // while position 40 gives 2.
                if (totalCount % listView.pageSize == 0) {
                    curIndex = totalCount / listView.pageSize;
                } else {
                    curIndex = totalCount / listView.pageSize + 1;
                }
                listView.currentIndexView.setText(String.valueOf(curIndex));
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                listView.scrollTopView.setBackgroundResource(R.drawable.jm_listview_totop);
                listView.currentIndexView.setVisibility(View.GONE);
                listView.pageLineView.setVisibility(View.GONE);
                listView.totalCountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // At the top the running offset restarts at 0 before dy is added, so drift from earlier
        // scrolls is dropped.
        if (firstVisibleItem == 0) {
            // Reset scroll offset at the top.
            listView.offset = 0;
        }
        listView.offset += dy;

        // For example, with itemWidth 300 an offset of 301 shows the button, and 300 or less hides
        // it.
        listView.scrollTopView.setVisibility(listView.offset > listView.itemWidth ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onPageChanged(listView.offset);
        }
    }
}
