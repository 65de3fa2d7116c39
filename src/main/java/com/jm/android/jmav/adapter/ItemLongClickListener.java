/*
 * Long-press handler that hands its bound item to the adapter's long-click logic.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;

class ItemLongClickListener implements View.OnLongClickListener {

    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    ItemLongClickListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.onItemLongClick(item);
        // Returning false leaves the long press unhandled, so a normal click also fires when the
        // finger lifts.
        return false;
    }
}
