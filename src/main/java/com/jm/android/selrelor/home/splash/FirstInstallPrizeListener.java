/*
 * Forwards the result of the first-install prize request to the presenter's eventHandler as a
 * message. On success with a result flag of "1" it sends the prize entities, on any other result
 * it sends the server message text, and on failure or error it sends an empty 444.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ShowFirstInstallPrizeHandler;

class FirstInstallPrizeListener implements ApiTool.ApiListener {
    final HomeFragmentPresenter presenter;
    final ShowFirstInstallPrizeHandler firstInstallPrizeHandler;

    FirstInstallPrizeListener(HomeFragmentPresenter presenter, ShowFirstInstallPrizeHandler showFirstInstallPrizeHandler) {
        this.presenter = presenter;
        this.firstInstallPrizeHandler = showFirstInstallPrizeHandler;
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onSuccess() {
        Message message = new Message();
        // A null result, or any value other than "1", falls through to message 105, so a missing
        // result flag is reported as message text rather than as prizes.
        if ("1".equals(this.firstInstallPrizeHandler.getResultInfo())) {
            message.obj = this.firstInstallPrizeHandler.getEntityList();
            message.what = 104;
            this.presenter.eventHandler.sendMessage(message);
            return;
        }
        message.obj = this.firstInstallPrizeHandler.getMessageInfo();
        message.what = 105;
        this.presenter.eventHandler.sendMessage(message);
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onFail() {
        this.presenter.eventHandler.sendEmptyMessage(444);
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onError() {
        this.presenter.eventHandler.sendEmptyMessage(444);
    }
}
