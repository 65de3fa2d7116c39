/*
 * Receives the result of sending a cash coupon and reports it to the coupon dialog's listener,
 * reaching the dialog through the click listener that started the request; both failure and error
 * report onFailure.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CouponCallback extends ApiCallback {
    final ConfirmClickListener parent;

    CouponCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        parent.dialog.listener.onFailure();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        try {
            // Example: a dialog total of 100 and an entry of 30 store 70 on the product item;
            // non-numeric text skips both the update and onSuccess, so the listener gets no call
            // at all.
            int coupons = Integer.parseInt(parent.dialog.couponsNumEdit.getText().toString());
            parent.dialog.productItem.totalAmount = parent.dialog.totalAmount - coupons;
            parent.dialog.listener.onSuccess();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestError error) {
        parent.dialog.listener.onFailure();
    }
}
