/*
 * Handles the primary cashier_submit response for CashierPresenter: failures and network errors go
 * to notifyApiFailed, and a result with data is reported, stored as submitResult and acted on.
 */
package com.jm.android.selrelor.paylib.cashier;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.selrelor.paylib.request.PayCallback;
import com.jm.android.selrelor.paylib.parser.BaseParser;
import com.jm.android.selrelor.paylib.parser.CashierSubmitParser;

class PrimarySubmitCallback implements PayCallback {

    final CashierPresenter presenter;

    PrimarySubmitCallback(CashierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail(BaseParser result) {
        // The cast holds because submitCashier builds a CashierSubmitParser for this endpoint.
        handleSubmitFailure((CashierSubmitParser) result);
    }

    @Override
    public void onSuccess(BaseParser result) {
        handleSubmitSuccess((CashierSubmitParser) result);
    }

    public void handleSubmitSuccess(CashierSubmitParser result) {
        if (result == null || result.data == null) {
            // A missing body or data is reported as an API failure before the toast, and no action
            // is taken.
            handleSubmitFailure(result);
            ToastUtils.showShort(presenter.activity, "获取数据为空");
            return;
        }

        // The listener hears of success before submitResult is replaced and the action runs.
        presenter.notifyApiSuccess(result);
        presenter.submitResult = result.data;
        presenter.handleActionType();
    }

    public void handleSubmitFailure(CashierSubmitParser result) {
        presenter.notifyApiFailed(result);
    }

    @Override
    public void onError(int statusCode, String content) {
        presenter.notifyApiFailed(null);
    }

}
