/*
 * Adapter callback that dismisses the dialog held in ProductDetailTrustView.host, which
 * TrustListClickListener assigns. It does nothing while host is null.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.detail.product.adapter.TrustInfoAdapter;

class TrustDismissListener implements TrustInfoAdapter.TrustClickCallback {
    final ProductDetailTrustView trustView;

    TrustDismissListener(ProductDetailTrustView trustView) {
        this.trustView = trustView;
    }

    @Override
    public void onClick() {
        if (trustView.host != null) {
            trustView.host.dismiss();
        }
    }
}
