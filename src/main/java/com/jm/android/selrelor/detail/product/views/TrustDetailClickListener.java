/*
 * Click handler on a trust tag. It opens a BrandAuthDialog for the view's activity that shows the
 * tag model's image URL. Each click builds and shows a fresh dialog; nothing here keeps or
 * dismisses earlier ones.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.dialog.BrandAuthDialog;
import com.jm.android.selrelor.detail.product.model.ProductTagInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class TrustDetailClickListener implements View.OnClickListener {
    final ProductDetailTrustView view;
    final ProductTagInfo model;

    TrustDetailClickListener(ProductDetailTrustView view, ProductTagInfo model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        new BrandAuthDialog(view.activity, model.imageUrl).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
