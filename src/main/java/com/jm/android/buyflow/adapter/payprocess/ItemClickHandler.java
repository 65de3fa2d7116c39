/*
 * Forwards a click on a recycler item view to the adapter's item click listener, passing the
 * holder and the position captured when that item was bound.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemClickHandler implements View.OnClickListener {
    final RecyclerDataAdapter adapter;
    final RecyclerDataAdapter.ItemViewHolder2 holder;
    final int position;

    ItemClickHandler(RecyclerDataAdapter adapter, RecyclerDataAdapter.ItemViewHolder2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the forwarding so the click is recorded as one
        // event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after binding still takes effect; null
        // means the click is dropped.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
