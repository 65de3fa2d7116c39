/*
 * Delivers a coupon response to the product detail view and closes the progress dialog. Success
 * shows the coupon object given at construction, while fail and error both call hideEmptyState.
 * The dialog is hidden on every outcome, but only while the presenter's view is valid.
 */
package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ProductCoupon;

/**
 * 优惠券接口回调
 */
class CouponCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    /**
     * Passed unchanged to showCoupon on success.
     */
    final ProductCoupon coupon;

    CouponCallback(ProductDetailPresenter presenter, ProductCoupon coupon) {
        this.presenter = presenter;
        this.coupon = coupon;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                presenter.getView().showCoupon(coupon);
            }
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onFail() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                presenter.getView().hideEmptyState();
            }
            presenter.hideProgressDialog();
        }
    }

    @Override
    public void onError() {
        if (!presenter.isViewInvalid()) {
            if (presenter.getView() != null) {
                presenter.getView().hideEmptyState();
            }
            presenter.hideProgressDialog();
        }
    }
}
