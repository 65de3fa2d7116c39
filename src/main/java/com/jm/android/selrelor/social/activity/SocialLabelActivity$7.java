/*
 * Callback for the special blog list: success stores the parsed OwnerSpecialBlogListRsp in
 * mLabelSpecialHandler and posts 21, while failure and error post 22 and 23 and clear mIsLoading.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.OwnerSpecialBlogListRsp;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class SocialLabelActivity$7 extends ApiCallback {
    final SocialLabelActivity activity;

    SocialLabelActivity$7(SocialLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse failedResponse) {
        this.activity.mThreadHandler.sendEmptyMessage(22);
        this.activity.mIsLoading = false;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Assigned before the check, so a null parse replaces any earlier list, sends no message
        // and leaves mIsLoading unchanged here.
        this.activity.mLabelSpecialHandler = (OwnerSpecialBlogListRsp) getRsp(response);
        if (this.activity.mLabelSpecialHandler != null)
            this.activity.mThreadHandler.sendEmptyMessage(21);
    }

    @Override
    public void onError(RequestError e) {
        this.activity.mThreadHandler.sendEmptyMessage(23);
        this.activity.mIsLoading = false;
    }
}
