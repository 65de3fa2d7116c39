/*
 * Click handler that opens the trust detail list. It creates an AdditionalDetailDialog on the
 * view's activity, stores it in the view's host field and shows it. It then sets the model's
 * subtitle as the title and the given adapter as the content.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.adapter.TrustInfoAdapter;
import com.jm.android.selrelor.detail.product.model.ProductTagInfo;
import com.jm.android.selrelor.views.AdditionalDetailDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented class TrustListClickListener implements View.OnClickListener {
    final ProductDetailTrustView view;
    final List list;
    final ProductTagInfo model;
    final TrustInfoAdapter adapter;

    TrustListClickListener(ProductDetailTrustView view, List list, ProductTagInfo model, TrustInfoAdapter adapter) {
        this.view = view;
        this.list = list;
        this.model = model;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty list makes the click do nothing beyond the trace calls. The list only
        // gates opening; the content comes from the adapter.
        if (list != null && list.size() > 0) {
            // Storing the dialog in host lets TrustDismissListener dismiss it later; each click
            // replaces host with a new dialog.
            view.host = new AdditionalDetailDialog(view.activity);
            view.host.show();
            view.host.setTitle(model.subtitle);
            view.host.setAdapter(adapter);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
