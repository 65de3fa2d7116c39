/*
 * Handles the reply to the close-dialog request and retries on a network error, on a failed
 * response, and on a reply whose code is not 0. Retries raise a shared counter,
 * mRequestCloseDialogNum, kept on the activity, so the limit counts every call that reaches
 * retryRequest.
 */
package com.jm.android.selrelor.social.customerservice;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSCloseDialogRsp;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CustomerServiceChatActivity$18 extends ApiCallback {
    final CustomerServiceChatActivity activity;
    
    CustomerServiceChatActivity$18(final CustomerServiceChatActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onError(final RequestError requestError) {
        super.onError(requestError);
        CSLog.e("CService.ChatActivity", "request close dialog error", requestError);
        this.retryRequest();
    }
    
    @Override
    public void onFailed(final ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        // getRsp can yield null here, in which case only a generic line is logged before the
        // retry.
        final CSCloseDialogRsp csCloseDialogRsp = (CSCloseDialogRsp)this.getRsp(apiResponse);
        if (csCloseDialogRsp != null) {
            CSLog.e("CService.ChatActivity", "requestCloseDialog failed: " + csCloseDialogRsp.msg);
        }
        else {
            CSLog.e("CService.ChatActivity", "requestCloseDialog failed; param is null");
        }
        this.retryRequest();
    }
    
    @Override
    public void onSuccess(final ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        final CSCloseDialogRsp csCloseDialogRsp = (CSCloseDialogRsp)this.getRsp(apiResponse);
        if (csCloseDialogRsp != null) {
            // Only code 0 ends the request without a retry. For example, a reply with code 1 logs
            // its msg and retries.
            if (csCloseDialogRsp.code == 0) {
                CSLog.i("CService.ChatActivity", "requestCloseDialog success");
                return;
            }
            CSLog.e("CService.ChatActivity", "requestCloseDialog failed: " + csCloseDialogRsp.msg);
        }
        else {
            CSLog.e("CService.ChatActivity", "requestCloseDialog failed; param is null");
        }
        this.retryRequest();
    }
    
    // Retries closing the dialog, giving up after three attempts
    private synchronized void retryRequest() {
        // If the counter starts at 0, the first two failures raise it to 1 and 2 and send a new
        // request each time, and the third failure reaches 3 and stops, for three requests in all.
        // This callback does not reset the counter. Because the method is synchronized on this
        // callback object, concurrent calls on the same instance increment and compare one at a
        // time.
        this.activity.mRequestCloseDialogNum++;
        if (this.activity.mRequestCloseDialogNum >= 3) {
            CSLog.e("CService.ChatActivity", "requestCloseDialog failed; bigger than default num: 3");
        }
        else {
            this.activity.requestCloseDialog();
        }
    }
}
