/*
 * Carries a forwards result from ForwardsCallback to the detail activity's forward list; the
 * update happens when the posted task runs on the activity's handler.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.SocialForwards;

class ForwardsUpdateRunnable
        implements Runnable
{
    final ForwardsCallback callback;
    final SocialForwards forwards;

    ForwardsUpdateRunnable(ForwardsCallback callback, SocialForwards forwards)
    {
        this.callback = callback;
        this.forwards = forwards;
    }

    @Override
    public void run()
    {
        this.callback.presenter.detailActivity.updateForwardList(this.forwards);
    }
}
