/*
 * Opens the detail of the cart item held in the clicked view's tag, unless the presenter reports
 * that all items are selected.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.view.View;

import com.jm.android.buyflow.bean.shopcar.CartItemsBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectItemClickListener implements View.OnClickListener {
    final CartItemViewHolder adapter;
    SelectItemClickListener(final CartItemViewHolder adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The view's tag must hold a CartItemsBean. The cast runs only when this check passes, so
        // a view with another tag is harmless while all items are selected.
        if (!adapter.presenter.isAllSelected()) {
            adapter.openItemDetail((CartItemsBean) v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
