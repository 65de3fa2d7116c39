/*
 * Shows a promotion details dialog on the owning view when a promo section is clicked. This
 * happens only if the handler holds a single promo sale with at least one sale text.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.ProductPromoSection;
import com.jm.android.selrelor.adapter.PromoSaleAdapter;
import com.jm.android.selrelor.handler.PromotSaleHandler;
import com.jm.android.selrelor.views.AdditionalDetailDialog;

class PromoSaleClickListener implements ProductPromoSection.ClickCallback {
    final ProductDetailAdditionalInfoView view;
    final PromotSaleHandler handler;
    final PromoSaleAdapter adapter;

    PromoSaleClickListener(ProductDetailAdditionalInfoView view,PromotSaleHandler handler,PromoSaleAdapter adapter) {
        this.view = view;
        this.handler  = handler;
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        // The chained checks stop at the first null, so a missing handler, a missing sale or an
        // empty text list shows nothing.
        if (handler != null && handler.getSinglePromoSale()!=null && handler.getSinglePromoSale().getSaleTexts()!=null && handler.getSinglePromoSale().getSaleTexts().size()>0) {
            // Each click creates a new dialog and stores it in view.infoDialog, replacing the
            // previous one. The title and adapter are set after show().
            view.infoDialog = new AdditionalDetailDialog(view.activity);
            view.infoDialog.show();
            view.infoDialog.setTitle("促销");
            view.infoDialog.setAdapter(adapter);
        }
    }
}
