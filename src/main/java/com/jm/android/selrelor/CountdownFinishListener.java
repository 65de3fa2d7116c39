/*
 * When a countdown on the product details screen finishes, this resets the core info view and asks
 * the presenter to load the product detail again using the intent parameters.
 */
package com.jm.android.selrelor;

import android.util.Log;

import com.jm.android.selrelor.detail.product.callback.ActionListener;

class CountdownFinishListener implements ActionListener {

    final ProductDetailsActivity activity  ;
    CountdownFinishListener(ProductDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onDone() {
        Log.i("ProductDetailsActivity","onCoundownFinished: invoked!");
        // The reload needs both the presenter and the intent parameters. If either is null nothing
        // happens, and the core info view is not reset either.
        if (activity.presenter != null && activity.intentParams != null) {
            activity.mProductDetailCoreInfoView.reset();
            activity.presenter.requestProductDetail(activity.intentParams.getRequestProductDetailParams());
        }

    }
}
