/*
 * Carries a comments result from CommentsCallback to the detail activity's comment list; the
 * update happens when the posted task runs on the activity's handler.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.SocialComments;

class CommentsUpdateRunnable implements Runnable
{
    final CommentsCallback callback;
    final SocialComments comments;

    CommentsUpdateRunnable(CommentsCallback callback, SocialComments comments)
    {
        this.callback = callback;
        this.comments = comments;
    }

    @Override
    public void run()
    {
        this.callback.presenter.detailActivity.updateCommentList(this.comments);
    }
}
