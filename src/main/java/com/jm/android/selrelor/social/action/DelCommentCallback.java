/*
 * Ends a comment delete request. Every outcome closes the progress dialog, and only success
 * notifies the activity through delCommentRsp.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class DelCommentCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    DelCommentCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * Unlike most callbacks here, these overrides do not call the ApiCallback super methods. The
     * presenter keeps this object in its sendCommentCallback field.
     */
    @Override
    public void onError(RequestError error)
    {
        this.presenter.detailActivity.cancelProgressDialog();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        this.presenter.detailActivity.cancelProgressDialog();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.delCommentRsp();
    }
}
