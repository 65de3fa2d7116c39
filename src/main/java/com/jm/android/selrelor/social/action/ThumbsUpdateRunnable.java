/*
 * Carries a praise list result from ThumbsCallback to the detail activity's praise list; the
 * update happens when the posted task runs on the activity's handler.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.MessageThumbsRsp;

class ThumbsUpdateRunnable
        implements Runnable
{
    final ThumbsCallback callback;
    final MessageThumbsRsp thumbs;

    ThumbsUpdateRunnable(ThumbsCallback callback, MessageThumbsRsp thumbs)
    {
        this.callback = callback;
        this.thumbs = thumbs;
    }

    @Override
    public void run()
    {
        this.callback.presenter.detailActivity.updatePraiseList(this.thumbs);
    }
}
