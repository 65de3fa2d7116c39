/*
 * Saves the horizontal scroll offset of a time-limit deal list into the holder's card bean, so the
 * bean keeps the position after scrolling stops.
 */
package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;

class HorizontalScrollListener extends RecyclerView.OnScrollListener {

    final TimeLimitDealViewHolder viewHolder;

    HorizontalScrollListener(TimeLimitDealViewHolder vh) {
        viewHolder = vh;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The offset is stored only once scrolling settles, not on
        // every frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Writes into the bean bound at the moment the event fires, replacing any earlier
            // offset.
            viewHolder.cardBean.scrollOffset = recyclerView.computeHorizontalScrollOffset();
        }
    }
}
