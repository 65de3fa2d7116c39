/*
 * Loads the video blog list for the presenter's screen, with every callback guarded by
 * isHandlerValid. A parsed body is stored in mVideoHandler and then message 25 is sent. A body
 * that does not parse and a failed response both send 26, and a request error sends 27. Unlike the
 * other list callbacks here, a null body still reaches the screen, as message 26.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class VideoBlogCallback extends ApiCallback {
    final OwnerActivityPresenter activity;

    VideoBlogCallback(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(26);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            CommonBlogListRsp commonBlogListRsp = (CommonBlogListRsp) getRsp(response);
            if (null != commonBlogListRsp) {
                // The list is stored first so the handler sees it when it processes message 25.
                activity.activity17.mVideoHandler = commonBlogListRsp;
                activity.activity17.mThreadHandler.sendEmptyMessage(25);

            } else {
                activity.activity17.mThreadHandler.sendEmptyMessage(26);
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(27);
        }
    }
}
