/*
 * Runs the delayed redirect scheduled by handleActionType, reading submitResult when it fires, so
 * a result replaced during the wait supplies the location; it acts only if both fields are still
 * non-null.
 */
package com.jm.android.selrelor.paylib.cashier;

class RedirectRunnable implements Runnable {

    final CashierPresenter presenter;

    RedirectRunnable(CashierPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.submitResult != null && presenter.submitResult.dataDelay != null) {
            presenter.openRedirectUrl(presenter.submitResult.dataDelay.location);
            presenter.notifyThirdPaySuccess(presenter.submitResult.dataDelay.location);
        }
    }
}
