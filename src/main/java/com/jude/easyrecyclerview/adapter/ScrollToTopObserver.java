/*
 * Scrolls a RecyclerView back to its first item when an insert fills the whole list. It works as
 * an adapter data observer and acts only on RecyclerArrayAdapter instances.
 */
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * desc : 刷新时插入数据，列表滚动到第一条。
 */

public class ScrollToTopObserver extends RecyclerView.AdapterDataObserver {

    private RecyclerView recyclerView;

    public ScrollToTopObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Other adapter types are ignored, because the footer and item counts used below come only
        // from RecyclerArrayAdapter.
        if (recyclerView.getAdapter() instanceof RecyclerArrayAdapter) {
            // getCount already includes the new rows, so equality means the list was empty before.
            // Inserting 20 rows into an empty list scrolls to the top, but appending 10 to make 30
            // does not.
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) recyclerView.getAdapter();
            // 插入的即为全部数据且有 footer 时回到顶部
            if (adapter.getFooterCount() > 0 && adapter.getCount() == itemCount) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
