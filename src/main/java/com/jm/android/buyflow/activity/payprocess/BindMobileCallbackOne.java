/*
 * Receives the result of a bind-mobile request for PayReBindMobile1Activity. It stores the
 * response body and message on the activity, then posts 621 or 622 to the activity's handler so
 * the outcome is shown on the handler's thread. Success and failure calls are dropped when the
 * handler is null or the activity is finishing.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.BindMobile;
import com.jm.android.buyflow.network.ResultListener;

class BindMobileCallbackOne implements ResultListener<ApiResponseData<BindMobile>> {
    final PayReBindMobile1Activity activity;

    BindMobileCallbackOne(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponseData<BindMobile> data) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.bindMobile = data.data;
            activity.message = data.message;
            // A null data_result counts as failure, and the match ignores case, so "SUCCESS" also
            // posts 621.
            if (activity.bindMobile.data_result != null && activity.bindMobile.data_result.equalsIgnoreCase("success")) {
                activity.handler.sendMessage(activity.handler.obtainMessage(621));
            } else {
                // On the failure branch, the body's data_message replaces the top-level message
                // stored just above.
                activity.message = activity.bindMobile.data_message;
                activity.handler.sendMessage(activity.handler.obtainMessage(622));
            }
        }
    }

    @Override
    public void onFail(ApiResponseData<BindMobile> data) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.handler.sendMessage(activity.handler.obtainMessage(622));
        }
    }

    @Override
    public void onError(ResultListener.ApiError errorInfo) {
        activity.message = errorInfo.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(622));
    }
}
