/*
 * Callback for the new label list, reporting through mThreadHandler: 1 on success, 2 on failure, 3
 * on error.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class SocialLabelActivity$9 extends ApiCallback {
    final SocialLabelActivity activity;

    SocialLabelActivity$9(SocialLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse failedResponse) {
        // Only failure and error clear mIsLoading, which lets the scroll listener's load-more fire
        // again.
        this.activity.mThreadHandler.sendEmptyMessage(2);
        this.activity.mIsLoading = false;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.activity.mLabelNewHandler = (SocialLabelListRsp) getRsp(response);
        // The empty default keeps mLabelNewHandler non-null after any success, which matters
        // because the scroll listener's load-more reads mLabelNewHandler.max.
        if (this.activity.mLabelNewHandler == null)
            this.activity.mLabelNewHandler = new SocialLabelListRsp();
        this.activity.mThreadHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(RequestError e) {
        this.activity.mThreadHandler.sendEmptyMessage(3);
        this.activity.mIsLoading = false;
    }
}
