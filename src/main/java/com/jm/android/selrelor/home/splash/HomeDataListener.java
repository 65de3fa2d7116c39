/*
 * Request callback that reacts only to success, by sending message 17 to the presenter's event
 * handler; failures and errors are ignored.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.baselib.request.ApiTool;

class HomeDataListener implements ApiTool.ApiListener {
    final HomeFragmentPresenter owner;

    HomeDataListener(HomeFragmentPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.eventHandler.sendMessage(owner.eventHandler.obtainMessage(17));
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
