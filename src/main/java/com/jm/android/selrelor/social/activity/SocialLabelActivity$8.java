/*
 * Callback for the hot label list, reporting through mThreadHandler: 4 on success, 5 on failure, 6
 * on error.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class SocialLabelActivity$8 extends ApiCallback {
    final SocialLabelActivity activity;

    SocialLabelActivity$8(SocialLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse failedResponse) {
        // Failure and error clear mIsLoading here; success leaves it as it is.
        this.activity.mThreadHandler.sendEmptyMessage(5);
        this.activity.mIsLoading = false;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.activity.mLabelHotHandler = (SocialLabelListRsp) getRsp(response);
        // A null parse becomes an empty SocialLabelListRsp, so mLabelHotHandler is non-null after
        // every success and 4 is always sent.
        if (this.activity.mLabelHotHandler == null)
            this.activity.mLabelHotHandler = new SocialLabelListRsp();
        this.activity.mThreadHandler.sendEmptyMessage(4);
    }

    @Override
    public void onError(RequestError e) {
        this.activity.mThreadHandler.sendEmptyMessage(6);
        this.activity.mIsLoading = false;
    }
}
