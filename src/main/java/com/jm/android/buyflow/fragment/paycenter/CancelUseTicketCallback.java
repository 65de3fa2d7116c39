/*
 * Handles the reply to cancelling a ticket in the cards fragment. Success marks the ticket as
 * changed, applies the returned usage data and reloads the card list, while failures and errors
 * only show a message.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.CancelUseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.g.model.ForceMode;

class CancelUseTicketCallback implements ResultListener<ApiResponseData<CancelUseTicketBean>> {
    final ConcisePayCenterCardsFragment fragment;
    final boolean refreshOnSuccess;
    CancelUseTicketCallback(ConcisePayCenterCardsFragment fragment, boolean refreshOnSuccess) {
        this.fragment = fragment;
        this.refreshOnSuccess = refreshOnSuccess;
    }
    @Override
    public void onSuccess(ApiResponseData<CancelUseTicketBean> response) {
        fragment. ticketAdded = true;
        // A null response does not stop the success path; applyTicketUsage is called with null
        // data instead.
        CancelUseTicketBean data = response != null ? response.data: null;
        fragment.applyTicketUsage(refreshOnSuccess, false, null, data);
        fragment.loadCards();

    }
    
    @Override
    public void onFail(ApiResponseData<CancelUseTicketBean> result) {
        // Only failures whose action is ForceMode.NONE show a message, and other actions show
        // nothing here; an empty message falls back to a fixed data-processing-failed text.
        if(result != null && result.getAction() == ForceMode.NONE){
            String msg = result.message;
            if(TextUtils.isEmpty(msg)){
                msg = "数据处理失败";
            }
            fragment.showMessage(msg);
        }
    }
    
    @Override
    public void onError(ApiError error) {
        fragment.showMessage(error.getMessage());
    }

}
