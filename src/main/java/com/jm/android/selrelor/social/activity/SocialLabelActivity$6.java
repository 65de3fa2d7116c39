/*
 * Callback for a label-detail request that only signals the activity's mThreadHandler: 8 on
 * failure, 9 on error, 7 on success when getRsp yields a response; a null parse sends nothing.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialLabelDetailRsp;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class SocialLabelActivity$6 extends ApiCallback {
    final SocialLabelActivity activity;

    SocialLabelActivity$6(SocialLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse failedResponse) {
        this.activity.mThreadHandler.sendEmptyMessage(8);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The parsed SocialLabelDetailRsp is used only for this null check and then dropped.
        if ((SocialLabelDetailRsp) getRsp(response) != null)
            this.activity.mThreadHandler.sendEmptyMessage(7);
    }

    @Override
    public void onError(RequestError e) {
        this.activity.mThreadHandler.sendEmptyMessage(9);
    }
}
