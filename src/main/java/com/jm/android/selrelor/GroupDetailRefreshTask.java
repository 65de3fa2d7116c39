/*
 * A Runnable that refreshes GroupDetailActivity's banner. A null bannerView makes it a no-op, so
 * it can run at any time.
 */
package com.jm.android.selrelor;

class GroupDetailRefreshTask
    implements Runnable
{

    final GroupDetailActivity activity;

    GroupDetailRefreshTask(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void run()
    {
        if (activity.bannerView != null)
        {
            activity.bannerView.refresh();
        }
    }
}
