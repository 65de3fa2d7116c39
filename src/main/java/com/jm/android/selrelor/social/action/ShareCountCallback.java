/*
 * Handles the reply that reports a share of one blog entry. Each outcome dismisses the screen's
 * progress dialog, but only while the thread handler is valid. On success with a parsed body, the
 * returned copper value goes to updateShareCount along with the blog id and share type kept from
 * the request. No handler message is sent.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.SocialShareCountRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ShareCountCallback extends ApiCallback {
    final OwnerActivityPresenter activity;
    final int blogId;
    final int shareType;

    ShareCountCallback(OwnerActivityPresenter activity, int blogId, int shareType) {
        this.activity = activity;
        this.blogId = blogId;
        this.shareType = shareType;
    }

    @Override
    public void onFailed(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.cancelProgressDialog();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            // The dialog is dismissed before parsing, so it closes even when the body turns out to
            // be null.
            activity.activity17.cancelProgressDialog();
            SocialShareCountRsp shareCountRsp = (SocialShareCountRsp) getRsp(response);
            if (shareCountRsp != null) {
                activity.activity17.updateShareCount(blogId, shareType, shareCountRsp.copper);
            }
        }
    }

    @Override
    public void onError(RequestError error) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.cancelProgressDialog();
        }
    }
}
