/*
 * Handles the wait-status API result and drives polling. A response with zero wait time is
 * delivered as final. Any other wait time stores the data on the presenter and schedules handler
 * message 1 after that delay. The presenter's handler receives that message, and release() cancels
 * it.
 */
package com.jm.android.buyflow.presenter;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.ETWaitInfo;
import com.jm.android.buyflow.network.ResultListener;

class WaitInfoListener implements ResultListener<ApiResponseData<ETWaitInfo>> {
    final PayCenterPresenterImpl presenter;
    final PayCenterPresenter.WaitCallback callback;

    WaitInfoListener(PayCenterPresenterImpl presenter, PayCenterPresenter.WaitCallback callback){
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponseData<ETWaitInfo> wailInfoApiResponseData) {
        // Late results for a gone or finishing activity are dropped, so no new poll is scheduled
        // either.
        if(null == presenter.handler || presenter.activity == null || presenter.activity.isFinishing() ){
            return;
        }
        if(wailInfoApiResponseData == null || wailInfoApiResponseData.data == null){
            this.callback.onWaitError("\u83b7\u53d6\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        if(wailInfoApiResponseData.data.wait_info == null){
            // The server message is passed on unchanged and may be null here.
            this.callback.onWaitError(wailInfoApiResponseData.message);
            return;
        }
        if(wailInfoApiResponseData.data.wait_info.wait_time == 0){
            this.callback.onWaitInfo(wailInfoApiResponseData.data);
        }
        else {
            this.callback.onWaitPolling();
            presenter.waitInfo = wailInfoApiResponseData.data;
            // wait_time is treated as seconds; a value of 3 schedules message 1 after 3000 ms.
            presenter.handler.sendEmptyMessageDelayed(1, wailInfoApiResponseData.data.wait_info.wait_time * 1000);
        }
    }

    @Override
    public void onFail(ApiResponseData<ETWaitInfo> eTWaitInfoApiResponseData) {
        if(eTWaitInfoApiResponseData == null || eTWaitInfoApiResponseData.message == null){
            this.callback.onWaitFailed("\u8bf7\u6c42\u6570\u636e\u5931\u8d25");
        }
        else{
            this.callback.onWaitFailed(eTWaitInfoApiResponseData.message);
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        callback.onWaitError(errorInfo.getMessage());
    }
}
