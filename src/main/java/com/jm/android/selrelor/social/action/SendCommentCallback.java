/*
 * Handles the reply to posting a comment. Each outcome closes the progress dialog. Error and
 * failure also clear the comment being handled, the reply target and the collected at-users, and
 * success passes the parsed comment to setSendCommentSuccess. The presenter stores this object as
 * commentCallback.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SendCommentCallback extends ApiCallback
{
    final SocialDetailPresenter presenter;

    SendCommentCallback(SocialDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onError(RequestError error)
    {
        super.onError(error);
        this.presenter.detailActivity.cancelProgressDialog();
        // Clearing this state means the next comment starts without the failed reply target or
        // mentions.
        this.presenter.detailActivity.mToHandleComment = null;
        this.presenter.detailActivity.mReplyComment = null;
        this.presenter.detailActivity.atUsers.clear();
    }

    @Override
    public void onFailed(ApiResponse response)
    {
        super.onFailed(response);
        this.presenter.detailActivity.cancelProgressDialog();
        this.presenter.detailActivity.mToHandleComment = null;
        this.presenter.detailActivity.mReplyComment = null;
        this.presenter.detailActivity.atUsers.clear();
    }

    @Override
    public void onSuccess(ApiResponse response)
    {
        super.onSuccess(response);
        this.presenter.detailActivity.cancelProgressDialog();
        SocialComment comment = (SocialComment)getRsp(response);
        // A null body leaves the activity unchanged, and success does not clear the reply state
        // here.
        if (comment != null)
            this.presenter.detailActivity.setSendCommentSuccess(comment);
    }
}
