/*
 * Handles pull-down refresh. It ends the refresh at once when login is not available or when a
 * share, column or like list is still loading. Otherwise it resets video playback, clears every
 * loading flag, adapter and saved selection, resets the controller and fetches the current list
 * again with mIsDownRefresh set.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.jumeisdk.LoginHelper;

class OwnerRefreshListener
    implements PullDownView.OnRefreshListener
{
    final OwnerActivity activity;
    
    OwnerRefreshListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        if(!LoginHelper.checkAvailable(activity))
        {
            LoginHelper.notifyUnavailable(activity);
            // Both early exits call notifyRefreshComplete, so the pull-down indicator is closed
            // even though nothing is fetched.
            activity.mPullDownView.notifyRefreshComplete();
            activity.mIsDownRefresh = false;
        } else
        if(activity.mIsShareLoading || activity.mIsColumnLoading || activity.mIsLikeLoading)
        {
            activity.mPullDownView.notifyRefreshComplete();
            activity.mIsDownRefresh = false;
        } else
        {
            activity.resetVideo();
            activity.mIsDownRefresh = true;
            activity.mIsShareLoading = false;
            activity.mIsColumnLoading = false;
            activity.mIsLikeLoading = false;
            activity.mIsVideoLoading = false;
            // mIsLoadMore is cleared so the fetch below is not flagged as a next-page load.
            activity.mIsLoadMore = false;
            activity.mShareBlogAdapter = null;
			activity.mColumnBlogAdapter = null;
			activity.mLikeBlogAdapter = null;
			activity.mVideoAdapter = null;
			activity.mLikeSelection = 0;
			activity.mShareSelection = 0;
			activity.mColumnSelection = 0;
			activity.mVideoSelection = 0;
            activity.mController.reset();
            activity.getListData();
        }
    }
}
