/*
 * Handles a load-more comments reply for the detail screen. It clears the activity's
 * isLoadMoreCommenting flag and then either marks the load as failed or posts the new comments to
 * the activity's mWeakhandler through CommentsUpdateRunnable.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialComments;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CommentsCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    CommentsCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        // Resetting the flag lets a later load-more start again.
        this.presenter.detailActivity.isLoadMoreCommenting = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.isLoadMoreCommenting = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
        SocialComments comments = (SocialComments)getRsp(response);
        // When the body parses to null, the flag stays set and nothing is shown.
        if (comments != null)
        {
            this.presenter.detailActivity.isLoadMoreCommenting = false;
            // The list update runs later as a task posted to that handler, not inside this
            // callback.
            this.presenter.detailActivity.mWeakhandler.post(new CommentsUpdateRunnable(this, comments));
        }
    }
}
