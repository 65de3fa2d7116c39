/*
 * Reacts to the outcome of one API request for the shared router. Each of onSuccess, onFail and
 * onError first dismisses the progress dialog, then checks the same two codes: 31500 posts empty
 * message 2021 to the router's mHandler, 40000 starts LoginActivity from the router's mContext,
 * and any other code stops after the dialog is closed. The router's mContext and mHandler are read
 * on every callback, not captured at construction.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class ApiErrorRedirector implements ApiRequest.ApiWithParamListener {

    final UrlSchemeRouter presenter;
    ApiErrorRedirector(UrlSchemeRouter presenter) {
        this.presenter = presenter;
    }

    /**
     * mContext must be a SelreLorBaseActivity, or the cast in each callback throws.
     */
    @Override
    public void onSuccess(ApiResponse2 object) {
        ((SelreLorBaseActivity) presenter.mContext).cancelProgressDialog();
        // The success path checks the code too, so a response delivered as success with either
        // code still redirects.
        if (object.getCode() == 31500) {
            presenter.mHandler.sendEmptyMessage(2021);
        } else if (object.getCode() == 40000){
            Intent intent = new Intent(presenter.mContext, LoginActivity.class);
            presenter.mContext.startActivity(intent);
        }
    }

    @Override
    public void onFail(ApiResponse2 object) {
        ((SelreLorBaseActivity) presenter.mContext).cancelProgressDialog();
        if (object.getCode() == 31500) {
            presenter.mHandler.sendEmptyMessage(2021);
        } else if (object.getCode() == 40000){
            Intent intent = new Intent(presenter.mContext, LoginActivity.class);
            presenter.mContext.startActivity(intent);
        }
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        ((SelreLorBaseActivity) presenter.mContext).cancelProgressDialog();
        if (jmError.getCode() == 31500) {
            presenter.mHandler.sendEmptyMessage(2021);
        } else if (jmError.getCode() == 40000){
            Intent intent = new Intent(presenter.mContext, LoginActivity.class);
            presenter.mContext.startActivity(intent);
        }
    }
}
