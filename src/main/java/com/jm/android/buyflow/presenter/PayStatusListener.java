/*
 * Translates the pay-status API result into PayStatusCallback calls, with exactly one callback for
 * each response.
 */
package com.jm.android.buyflow.presenter;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.network.ResultListener;

class PayStatusListener implements ResultListener<ApiResponseData<ETPayStatus>> {
    final PayCenterPresenterImpl presenter;
    final PayCenterPresenter.PayStatusCallback callback;

    PayStatusListener(PayCenterPresenterImpl presenter, PayCenterPresenter.PayStatusCallback callback){
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponseData<ETPayStatus> eTPayStatusApiResponseData) {
        // A missing body or missing data is reported as an error with a fixed message, not as a
        // failed payment.
        if(eTPayStatusApiResponseData == null || eTPayStatusApiResponseData.data == null){
            callback.onPayStatusError("\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        // Only an exact, case-sensitive "success" status counts as loaded; any other status,
        // including null, goes to onPayStatusFailed.
        if("success".equals(eTPayStatusApiResponseData.data.status)){
            callback.onPayStatusLoaded(eTPayStatusApiResponseData.data);
        }
        else{
            callback.onPayStatusFailed(eTPayStatusApiResponseData.data);
        }
    }

    @Override
    public void onFail(ApiResponseData<ETPayStatus> eTPayStatusApiResponseData) {
        // A request failure passes on the server's message when there is one, and a fixed fallback
        // text otherwise.
        if(eTPayStatusApiResponseData == null || eTPayStatusApiResponseData.message == null){
            callback.onPayRequestFailed("\u8bf7\u6c42\u6570\u636e\u5931\u8d25");
        }
        else{
            callback.onPayRequestFailed(eTPayStatusApiResponseData.message);
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        // Transport-level errors reach the same error callback as empty data.
        callback.onPayStatusError(errorInfo.getMessage());
    }
}
