/*
 * Handles the add control on a search-result row by looking up the product at the stored position.
 * If the product is already flagged isAdded, it shows a fixed toast and stops. If the search view
 * has a callback, the product goes to that callback. Only otherwise does it call
 * HostXingDianActivity.addProduct with the adapter's list views and the row holder.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click callback for add product item in ProductItemAdapter
 */
@NBSInstrumented
class ProductItemAddClickListener implements View.OnClickListener {

    final ProductItemAdapter adapter;
    final int position;
    final HostXingDianActivity.ProductViewHolder holder;

    ProductItemAddClickListener(ProductItemAdapter adapter, int position, HostXingDianActivity.ProductViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        XingDianSearchDataRsp.ProductItem item = (XingDianSearchDataRsp.ProductItem) adapter.items.get(position);
        // The duplicate check runs first, so neither the callback nor addProduct ever sees a
        // product already flagged as added.
        if(item.isAdded) {
            Toast.makeText(adapter.view.context, "\u60a8\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u8be5\u5546\u54c1,\u4e0d\u80fd\u91cd\u590d\u6dfb\u52a0", Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        
        // A non-null callback replaces the default path: it receives the holder and item, and
        // addProduct is skipped; the exit trace call still runs before returning.
        if(adapter.view.callback != null) {
            adapter.view.callback.onClick(holder, item);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        HostXingDianActivity.addProduct(adapter.view.context, item, adapter.listViews, holder);
        NBSEventTraceEngine.onClickEventExit();
    }
}
