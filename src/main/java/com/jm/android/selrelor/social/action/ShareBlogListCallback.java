/*
 * Loads the shared blog list for the presenter's screen. Success stores the parsed body in
 * mShareBlogListRsp and sends message 4, while failure sends 5 and error sends 6. Each callback
 * first checks isHandlerValid, so nothing is stored or sent once the handler is gone.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ShareBlogListCallback extends ApiCallback {
    final OwnerActivityPresenter activity;

    ShareBlogListCallback(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            // The body is stored before message 4 is sent, so the handler reads the new list when
            // it processes that message.
            activity.activity17.mShareBlogListRsp = (CommonBlogListRsp) getRsp(response);
            if (null != activity.activity17.mShareBlogListRsp) {
                activity.activity17.mThreadHandler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(6);
        }
    }
}
