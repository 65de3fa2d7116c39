/*
 * Handles a load-more forwards reply for the detail screen. It clears the activity's
 * isLoadMoreForwarding flag and then either marks the load as failed or posts the new forwards to
 * the activity's mWeakhandler through ForwardsUpdateRunnable.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialForwards;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ForwardsCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    ForwardsCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        // Resetting the flag lets a later load-more of forwards start again.
        this.presenter.detailActivity.isLoadMoreForwarding = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.isLoadMoreForwarding = false;
        this.presenter.detailActivity.setLoadMoreErr();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
        SocialForwards forwards = (SocialForwards)getRsp(response);
        // When the body parses to null, the flag stays set and nothing is shown.
        if (forwards != null)
        {
            this.presenter.detailActivity.isLoadMoreForwarding = false;
            // The list update runs later as a task posted to that handler, not inside this
            // callback.
            this.presenter.detailActivity.mWeakhandler.post(new ForwardsUpdateRunnable(this, forwards));
        }
    }
}
