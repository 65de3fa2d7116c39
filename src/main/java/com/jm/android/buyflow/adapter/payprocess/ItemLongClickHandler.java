/*
 * Forwards a long press on a recycler item view to the adapter's long-click listener, with the
 * holder and the position captured at bind time.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;

class ItemLongClickHandler implements View.OnLongClickListener {
    final RecyclerDataAdapter adapter;
    final RecyclerDataAdapter.ItemViewHolder2 holder;
    final int position;

    ItemLongClickHandler(RecyclerDataAdapter adapter, RecyclerDataAdapter.ItemViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(holder, position);
        }
        // Returning false leaves the long press unconsumed, so the view also delivers a normal
        // click when the finger lifts.
        return false;
    }
}
