/*
 * Ends a post delete request. Error and failure only close the progress dialog. Success returns
 * RESULT_OK with a needRefresh extra set to true and finishes the detail activity.
 */
package com.jm.android.selrelor.social.action;

import android.app.Activity;
import android.content.Intent;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class FinishAfterDeleteCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    FinishAfterDeleteCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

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
        Intent intent = new Intent();
        // The extra goes back through setResult to the activity that started this screen for a
        // result. The presenter keeps this object as deleteCallback.
        intent.putExtra("needRefresh", true);
        this.presenter.detailActivity.setResult(Activity.RESULT_OK, intent);
        this.presenter.detailActivity.finish();
    }
}
