/*
 * Accepts a request result and does nothing on success, failure or error, for calls whose outcome
 * needs no reaction. The stored presenter is not read here.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.baselib.request.ApiTool;

class EmptyApiListener implements ApiTool.ApiListener {
    final HomeFragmentPresenter presenter;

    EmptyApiListener(HomeFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onSuccess() {
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onFail() {
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onError() {
    }
}
