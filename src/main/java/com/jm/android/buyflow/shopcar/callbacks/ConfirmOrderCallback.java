/*
 * Handles the outcome of the order-confirmation submit for the cart presenter, and every path
 * first clears the presenter's submitting flag. On success it either routes to the returned URL or
 * shows the server notice. Failure and error are reported through reportSubmitResult and then
 * posted to the handler as messages 2 and 1 for display.
 */
package com.jm.android.buyflow.shopcar.callbacks;

import android.text.TextUtils;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.JmToast;

class ConfirmOrderCallback implements ResultListener<ApiResponseData<InitConfirmBean>> {

    final ShopCarPresenter presenter;
    final ShopCarActivity activity;

    ConfirmOrderCallback(ShopCarPresenter presenter, ShopCarActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<InitConfirmBean> response) {
        // Reset before the early return, so the flag is cleared even when the screen is already
        // gone.
        presenter.submitting = false;
        if (activity == null || presenter.view == null) return;
        activity.hideProgress();
        boolean success = response != null && response.data != null;
        String message = response != null ? response.message : null;
        if (success) {
            // An empty status takes the navigation path: the view gets the URL and the router
            // opens it. A non-empty status shows the notice instead.
            if (TextUtils.isEmpty(response.data.status)) {
                final String url = response.data.url;
                presenter.view.openUrl(url);
                RouteBuilder.create(url).start(activity);
            } else {
                JmToast.show(response.data.notice);
                if ("refresh".equals(response.data.status)) {
                    // Status "refresh" also posts 23, which makes the handler call
                    // requestCartList(false).
                    presenter.handler.sendEmptyMessage(23);
                }
            }
        }
        // Reached for both outcomes, but only when the activity, view and response exist.
        if (response != null) {
            presenter.reportSubmitResult(success, response.getCode(), message);
        }
    }

    @Override
    public void onFail(ApiResponseData<InitConfirmBean> response) {
        presenter.submitting = false;
        String message = response.message;
        presenter.reportSubmitResult(false, response.getCode(), message);
        // The handler shows this text in a dialog, or the default error string when the text is
        // empty.
        presenter.handler.sendMessage(presenter.handler.obtainMessage(2, new ShopCarPresenter.KeyValue2(message)));
    }

    @Override
    public void onError(ApiError response) {
        presenter.submitting = false;
        presenter.reportSubmitResult(false, response.code, response.message);
        // Message 1 hides progress and shows this text as a toast when it is non-empty.
        presenter.handler.sendMessage(presenter.handler.obtainMessage(1, new ShopCarPresenter.KeyValue2(response.getMessage())));
    }
}
