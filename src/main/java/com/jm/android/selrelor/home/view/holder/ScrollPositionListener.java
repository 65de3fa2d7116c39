package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;

import com.jm.android.selrelor.home.bean.MixItemCardA;

class ScrollPositionListener extends RecyclerView.OnScrollListener {

    final CallActivityListAViewHolder viewHolder;
    final MixItemCardA callback;

    ScrollPositionListener(CallActivityListAViewHolder vh, MixItemCardA item) {
        viewHolder = vh;
        callback = item;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Only in the idle state, so the first visible position is saved once per settled
        // scroll, not during motion.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int first = viewHolder.layoutManager.findFirstVisibleItemPosition();
            callback.setFirstVisiblePosition(first);
        }
    }

}
