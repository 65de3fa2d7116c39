/*
 * Handles a load-more praise reply for the detail screen. It clears the activity's
 * isLoadMorePraiseing flag and then either marks the load as failed or posts the new praise list
 * to mWeakhandler through ThumbsUpdateRunnable. The presenter stores this object as
 * delCommentCallback.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ThumbsCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    ThumbsCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        // Resetting the flag lets a later load-more of praises start again.
        this.presenter.detailActivity.isLoadMorePraiseing = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.isLoadMorePraiseing = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
        MessageThumbsRsp thumbs = (MessageThumbsRsp)getRsp(response);
        // When the body parses to null, the flag stays set and nothing is shown.
        if (thumbs != null)
        {
            this.presenter.detailActivity.isLoadMorePraiseing = false;
            // The list update runs later as a task posted to that handler.
            this.presenter.detailActivity.mWeakhandler.post(new ThumbsUpdateRunnable(this, thumbs));
        }
    }
}
