/*
 * Loads the liked blog list for the presenter's screen. The parsed body is stored in mLikeBlogRsp
 * and message 7 is sent, while failure sends 8 and error sends 9. No isHandlerValid check is made
 * before sending.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class LikeBlogCallback extends ApiCallback {
    final OwnerActivityPresenter activity;

    LikeBlogCallback(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        activity.activity17.mThreadHandler.sendEmptyMessage(8);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The body is stored before message 7 is sent, so the handler reads the new list when it
        // processes that message.
        activity.activity17.mLikeBlogRsp = (CommonBlogListRsp) getRsp(response);
        if (activity.activity17.mLikeBlogRsp != null) {
            activity.activity17.mThreadHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onError(RequestError error) {
        activity.activity17.mThreadHandler.sendEmptyMessage(9);
    }
}
