/*
 * Applies the coupon request result to the detail page. Success shows either the coupon
 * description or the group process line. Failure and error end loading through the activity
 * instead.
 */
package com.jm.android.selrelor;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ProductCoupon;

class CouponApiListener implements ApiTool.ApiListener {

    final GroupDetailActivity activity;
    final ProductCoupon coupon;

    CouponApiListener(GroupDetailActivity activity, ProductCoupon
            coupon) {
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public void onSuccess() {
        // Nothing changes while isProgressBlocked is true, and the progress dialog is left as it
        // is.
        if (activity.isProgressBlocked()) return;
        // A null coupon or empty description hides the coupon text and shows the process line and
        // notice board. Otherwise the description is shown and the process line hidden, and the
        // notice board keeps its visibility.
        if (coupon == null || TextUtils.isEmpty(coupon.mDesc)) {
            activity.conponView.setVisibility(View.GONE);
            activity.lineGroupProcess.setVisibility(View.VISIBLE);
            activity.lNoticeBoard.setVisibility(View.VISIBLE);
        } else {
            activity.conponView.setText(coupon.mDesc);
            activity.conponView.setVisibility(View.VISIBLE);
            activity.lineGroupProcess.setVisibility(View.GONE);
        }
        activity.cancelProgressDialog();
    }

    @Override
    public void onFail() {
        // Failure and error both end through onLoadFinished instead of cancelProgressDialog.
        activity.onLoadFinished();
    }

    @Override
    public void onError() {
        activity.onLoadFinished();
    }
}
