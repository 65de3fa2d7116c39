/*
 * Closes the additional-info view's popup dialog when a promo sale item is clicked, and does
 * nothing if no popup exists.
 */
package com.jm.android.selrelor.detail.product.views;

import com.jm.android.selrelor.adapter.PromoSaleAdapter;

class AdditionalInfoDismissListener implements PromoSaleAdapter.PromoSaleClickListener {

    final ProductDetailAdditionalInfoView view;

    AdditionalInfoDismissListener(ProductDetailAdditionalInfoView view){
        this.view  = view;
    }

    @Override
    public void onClick() {
        if (view.popupDialog != null)
            view.popupDialog.dismiss();
    }

}
