/*
 * Handles the cashier data request for FtCashier. Every outcome first hides the loading indicator.
 * A valid payload is stored on the fragment, and its localAction then either shows the cashier or
 * redirects to a route and closes the activity. Failures and errors show a toast, and errors can
 * also switch the activity to its error view.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.text.TextUtils;

import com.jm.android.buyflow.activity.payprocess.AtCashier;
import com.jm.android.buyflow.bean.payprocess.CashierParser;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ToastUtils;

class CashierCallback implements ResultListener<CashierParser> {
    final FtCashier cashierFragment;
    /**
     * When true, a network error also shows the activity's error view in addition to the toast.
     */
    final boolean refreshOnError;

    CashierCallback(FtCashier cashierFragment, boolean refreshOnError) {
        this.cashierFragment = cashierFragment;
        this.refreshOnError = refreshOnError;
    }

    @Override
    public void onFail(CashierParser entity) {
        handleFailResult(entity);
    }

    @Override
    public void onSuccess(CashierParser entity) {
        handleSuccessResult(entity);
    }

    /**
     * A null response only toasts. A non-zero code or missing data goes to the failure path.
     * Otherwise localAction decides what happens next.
     */
    public void handleSuccessResult(CashierParser entity) {
        this.cashierFragment.dismissLoading();
        if (entity == null) {
            ToastUtils.showShort(this.cashierFragment.activity, "获取数据为空");
        } else if (entity.data == null || entity.code != 0) {
            handleFailResult(entity);
        } else {
            // Stored first because both branches below read the cashier back from the fragment.
            this.cashierFragment.cashier = entity.data;
            switch (this.cashierFragment.cashier.localAction) {
                case SHOW:
                    // Content is made visible before the cashier is drawn into it.
                    this.cashierFragment.activity.setContentVisible(true);
                    this.cashierFragment.showCashier();
                    return;
                case REDIRECTION:
                    // An empty location leaves the screen as it is: no route is started and the
                    // activity stays open.
                    if (!TextUtils.isEmpty(this.cashierFragment.cashier.location)) {
                        // Only an AtCashier host records the location; any other host still gets
                        // the route started.
                        if (cashierFragment.activity instanceof AtCashier) {
                            ((AtCashier) cashierFragment.activity).setLocation(this.cashierFragment.cashier.location);
                        }
                        RouteBuilder.create(this.cashierFragment.cashier.location).start(this.cashierFragment.getContext());
                        // The activity is closed after starting the route, so the redirect target
                        // replaces it.
                        this.cashierFragment.activity.finish();
                        return;
                    }
                    return;
                // Any other action does nothing beyond the dismissLoading above.
                default:
                    return;
            }
        }
    }

    /**
     * Also reached from handleSuccessResult when the code is non-zero or the data is missing; the
     * server message is shown as the toast.
     */
    public void handleFailResult(CashierParser entity) {
        this.cashierFragment.dismissLoading();
        ToastUtils.showShort(this.cashierFragment.activity, entity.message);
    }

    @Override
    public void onError(ApiError errorInfo) {
        this.cashierFragment.dismissLoading();
        ToastUtils.showShort(this.cashierFragment.activity, errorInfo.getMessage());
        // The error view is shown only when the caller asked for it.
        if (this.refreshOnError) {
            this.cashierFragment.activity.showErrorView(true);
        }
    }
}
