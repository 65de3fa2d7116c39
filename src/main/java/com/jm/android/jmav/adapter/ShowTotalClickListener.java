/*
 * Click handler that opens a CashCouponDialog for a host shop product, using the host context from
 * the adapter's dialog. It passes itself to a TotalDialogCallback, which later reads the item and
 * text view kept here to refresh the coupon count after the dialog succeeds.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.dialog.CashCouponDialog;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShowTotalClickListener implements View.OnClickListener {
    final HostShopProductAdapter adapter;
    final HostShopProductRsp.ProductItem item;
    final TextView view;

    ShowTotalClickListener(HostShopProductAdapter productAdapter, HostShopProductRsp.ProductItem productItem, TextView textView) {
        this.adapter = productAdapter;
        this.item = productItem;
        this.view = textView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        CashCouponDialog cbd = new CashCouponDialog(adapter.dialog.getHostContext(), item, new TotalDialogCallback(this));
        cbd.show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
