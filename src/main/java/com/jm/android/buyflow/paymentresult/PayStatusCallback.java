/*
 * Receives pay-status query results for a PaymentResultPresenter and turns each one into
 * navigation or a result page. Loaded and failed results follow the same rule: a non-empty
 * jump_url is routed to, recorded and the activity finished. Otherwise the status is stored on the
 * owner and the success or fail page is built from it. Errors keep the progress indicator visible,
 * while request failures hide it, show the message and open the fail page with whatever payStatus
 * the owner already held.
 */
package com.jm.android.buyflow.paymentresult;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.presenter.PayCenterPresenter;
import com.jm.android.selrelor.baselib.router.RouteBuilder;

class PayStatusCallback implements PayCenterPresenter.PayStatusCallback {
    final PaymentResultPresenter owner;
    PayStatusCallback(PaymentResultPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onPayStatusLoaded(ETPayStatus status) {
        if (!TextUtils.isEmpty(status.jump_url)) {
            // 简单重定向到新页面
            if (owner.activity != null) {
                Bundle bundle = new Bundle();
                // Only when isGrouponUrl matches is a targetPlace extra added; otherwise the route
                // starts with an empty bundle.
                if (owner.isGrouponUrl(status.jump_url)) {
                    bundle.putString("targetPlace", "jumeimall://page/account/order/type");
                }

                RouteBuilder.create(status.jump_url).putExtras(bundle).start(owner.activity);
                // Recorded after the route starts and before finishing. With a null activity this
                // whole branch does nothing, and no page is shown either.
                owner.openPage(status.jump_url);
                owner.activity.finish();
            }

        } else if (!owner.payView.isDetached()) {
            owner.payStatus = status;
            owner.payView.setProgressVisible(false);
            owner.showSuccessPage();
        }
    }

    @Override
    public void onPayStatusFailed(ETPayStatus status) {
        if (!TextUtils.isEmpty(status.jump_url)) {
            // 简单重定向到新页面
            if (owner.activity != null) {
                Bundle bundle = new Bundle();
                if (owner.isGrouponUrl(status.jump_url)) {
                    bundle.putString("targetPlace", "jumeimall://page/account/order/type");
                }

                RouteBuilder.create(status.jump_url).putExtras(bundle).start(owner.activity);
                owner.openPage(status.jump_url);
                owner.activity.finish();
            }
        } else if (!owner.payView.isDetached()) {
            owner.payStatus = status;
            owner.payView.setProgressVisible(false);
            owner.showFailPage();
        }
    }

    @Override
    public void onPayStatusError(String msg) {
        // Leaves the progress indicator showing and opens no page, unlike onPayRequestFailed.
        owner.payView.setProgressVisible(true);
    }

    @Override
    public void onPayRequestFailed(String msg) {
        // payStatus is not updated here, so showFailPage uses the previously stored status, or
        // null data if none was stored.
        owner.payView.setProgressVisible(false);
        owner.payView.showError(msg);
        owner.showFailPage();
    }
}
