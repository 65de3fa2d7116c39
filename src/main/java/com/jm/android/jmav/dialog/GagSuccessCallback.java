/*
 * Handles the gag request's response. A FastJsonCommonHandler payload with code 0 sets the
 * dialog's muted flag and relabels the gag button, so the next tap on that button leads to the
 * ungag path.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class GagSuccessCallback extends ApiCallback {

    final MemberInfoDialog dialog;

    GagSuccessCallback(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Failure and error only delegate to the base callback, so muted stays false and the label is
     * unchanged.
     */
    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);

    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Any other payload type, or a nonzero code, leaves the dialog state untouched.
        if (response.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler info = (FastJsonCommonHandler) response.getRequestParams().getDefaultJsonData();
            if (info.getCode() == 0) {// 禁言成功
                this.dialog.muted = true;
                this.dialog.gagContentText.setText("取消禁言");
            }
        }
    }
}
