/*
 * Receives the result of a buyflow request returning InitConfirmBean and turns it into navigation
 * or a message: success with a non-empty url routes it through UrlSchemeRouter.route using the
 * stored context, while failure and error show a long toast through the showLong inherited by
 * ToastHelper.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.InitConfirmBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.selrelor.R;

class InitConfirmCallback implements ResultListener<ApiResponseData<InitConfirmBean>> {

    final UrlSchemeRouter presenter;
    final Context context;

    InitConfirmCallback(UrlSchemeRouter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onSuccess(ApiResponseData<InitConfirmBean> responseData) {
        // A null data object or an empty url ends the call silently, with no toast.
        if (responseData.data != null && !TextUtils.isEmpty(responseData.data.url)) {
            UrlSchemeRouter.route(context, responseData.data.url);
        }
    }

    @Override
    public void onFail(ApiResponseData<InitConfirmBean> responseData) {
        // A null response falls back to the shopcar_errorcontent string resource; a non-null
        // response passes its message as is.
        String message = responseData != null ? responseData.message : context.getString(R.string.shopcar_errorcontent);
        ToastHelper.showLong(context, message);
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        String message = errorInfo.getMessage();
        ToastHelper.showLong(context, message);
    }
}
