/*
 * Handles a tap on a product's add control in the manager list. It reads the product at the stored
 * position from the adapter's items. If the product is already flagged isAdded, it shows a fixed
 * toast and stops. Otherwise it passes the product to HostXingDianActivity.addProduct along with
 * the adapter's callback and the row holder.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Manager view click listener for adding a product
 */
@NBSInstrumented
class AddProductClickListener implements View.OnClickListener {

    final ManagerProductAdapter adapter;
    /**
     * Position captured when the row was bound; onClick indexes adapter.items with it, so it must
     * still match the list when the tap arrives.
     */
    final int position;
    final HostXingDianActivity.ProductViewHolder holder;

    AddProductClickListener(ManagerProductAdapter manager, int position, HostXingDianActivity.ProductViewHolder holder) {
        this.adapter = manager;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        XingDianSearchDataRsp.ProductItem item = (XingDianSearchDataRsp.ProductItem) adapter.items.get(position);
        if(item.isAdded) {
            Toast.makeText(adapter.manager.context, "\u60a8\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u8be5\u5546\u54c1,\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0", Toast.LENGTH_SHORT).show();
            // The exit trace call must come before the early return so that each enter call is
            // paired with exactly one exit call.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        HostXingDianActivity.addProduct(adapter.manager.context, item, adapter.callback, holder);
        NBSEventTraceEngine.onClickEventExit();
    }
}
