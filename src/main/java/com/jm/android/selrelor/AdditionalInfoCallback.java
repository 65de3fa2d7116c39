/*
 * Forwards a click in the additional-info view of the product details screen to the activity's SKU
 * price request, passing 2 and an empty string.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.detail.product.views.ProductDetailAdditionalInfoView;

class AdditionalInfoCallback implements ProductDetailAdditionalInfoView.InfoCallback{

    final ProductDetailsActivity activity ;
    AdditionalInfoCallback(ProductDetailsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdditionalInfoClick() {
        activity.requestSkuPrice(2, "");
    }
}
