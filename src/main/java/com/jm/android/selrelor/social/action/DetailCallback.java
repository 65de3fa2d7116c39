/*
 * Handles the reply to the post detail request. Each outcome closes the progress dialog, and
 * failure also notifies the activity through onSocialDetailFailed. The swipe-refresh spinner is
 * stopped on error, on failure and on a success that parses.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialDetailRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class DetailCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    DetailCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        // A network error stops the spinner but, unlike onFailed, does not call
        // onSocialDetailFailed.
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        // mSwipeRefresh may be null, so it is checked before each use.
        if (this.presenter.detailActivity.mSwipeRefresh != null)
            this.presenter.detailActivity.mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.onSocialDetailFailed();
        if (this.presenter.detailActivity.mSwipeRefresh != null)
            this.presenter.detailActivity.mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
        SocialDetailRsp detail = (SocialDetailRsp)getRsp(response);
        // If the body parses to null, the spinner keeps running and setSocialDetailSuccess is not
        // called.
        if (detail != null)
        {
            this.presenter.detailActivity.setSocialDetailSuccess(detail);
            if (this.presenter.detailActivity.mSwipeRefresh != null)
                this.presenter.detailActivity.mSwipeRefresh.setRefreshing(false);
        }
    }
}
