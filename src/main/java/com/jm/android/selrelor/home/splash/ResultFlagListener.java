/*
 * Reports the outcome of a request to HomeCardListPresenter's uiHandler, tagged with the boolean
 * given at construction. It sends 7777 on success and 9999 on failure or error, each with the flag
 * boxed as a Boolean in obj.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.baselib.request.ApiTool;

class ResultFlagListener implements ApiTool.ApiListener {
    final HomeCardListPresenter presenter;
    final boolean result;

    ResultFlagListener(HomeCardListPresenter presenter, boolean result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onSuccess() {
        // sendToTarget queues the message on uiHandler, so the receiver runs on that handler's
        // thread rather than the request callback's.
        this.presenter.uiHandler.obtainMessage(7777, Boolean.valueOf(this.result)).sendToTarget();
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onFail() {
        this.presenter.uiHandler.obtainMessage(9999, Boolean.valueOf(this.result)).sendToTarget();
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onError() {
        this.presenter.uiHandler.obtainMessage(9999, Boolean.valueOf(this.result)).sendToTarget();
    }
}
