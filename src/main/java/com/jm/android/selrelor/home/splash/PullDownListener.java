/*
 * Relays the result of the pull-down data request to the presenter's eventHandler. Success sends
 * 106 with the filled PullDownBgHandler as payload, and failure and error both send 107 with no
 * payload.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.PullDownBgHandler;

class PullDownListener implements ApiTool.ApiListener {
    final HomeFragmentPresenter presenter;
    final PullDownBgHandler pullDownHandler;

    PullDownListener(HomeFragmentPresenter presenter, PullDownBgHandler pullDownBgHandler) {
        this.presenter = presenter;
        this.pullDownHandler = pullDownBgHandler;
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onSuccess() {
        Message obtainMessage = this.presenter.eventHandler.obtainMessage(106);
        // The receiver reads the handler's parsed lists when the message is handled, not when it
        // is sent.
        obtainMessage.obj = this.pullDownHandler;
        this.presenter.eventHandler.sendMessage(obtainMessage);
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onFail() {
        this.presenter.eventHandler.sendMessage(this.presenter.eventHandler.obtainMessage(107));
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onError() {
        this.presenter.eventHandler.sendMessage(this.presenter.eventHandler.obtainMessage(107));
    }
}
