/*
 * Turns bind-mobile responses for PayReBindMobile2Activity into handler messages: success posts
 * 621, failure 622 and a transport error 444. Each first copies the response or error text into
 * the activity's message for the handler to display.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.network.ResultListener;

class BindMobileCallbackTwo implements ResultListener<ApiResponseData<BindMobile>> {
    final PayReBindMobile2Activity activity;

    BindMobileCallbackTwo(PayReBindMobile2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobile> data) {
        // Success and failure are skipped once the activity is finishing, while the error path
        // checks only that the handler exists.
        if (activity.handler != null && !activity.isFinishing()) {
            activity.message = data.message;
            // The body's result field is not inspected here, so any onSuccess call posts 621.
            activity.handler.sendMessage(activity.handler.obtainMessage(621));
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobile> data) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.message = data.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(622));
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        if (activity.handler != null) {
            activity.message = errorInfo.getMessage();
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }
}
