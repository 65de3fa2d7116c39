/*
 * Closes the detail activity's progress dialog once the request ends, whether by error, failure or
 * success, after the ApiCallback base handling has run. The presenter stores it as praiseCallback,
 * and the response body is never read here.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ProgressOnlyCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    ProgressOnlyCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
    }
}
