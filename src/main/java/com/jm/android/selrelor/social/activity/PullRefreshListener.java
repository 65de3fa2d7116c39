/*
 * Runs pull-to-refresh. When offline it shows a network error and stops; otherwise it resets the
 * activity's load flags and requests the label detail and the first tab again.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.jumeisdk.LoginHelper;

class PullRefreshListener
    implements PullDownView.OnRefreshListener
{

    final SocialLabelActivity activity;

    @Override
    public void onRefresh()
    {
        if(!LoginHelper.isNetworkAvailable(activity))
        {
            LoginHelper.showNetworkError(activity);
            // notifyRefreshComplete is still called so the pull view leaves its refreshing state
            // even though no request was made.
            activity.mPullDownView.notifyRefreshComplete();
            return;
        }
        // While mIsLoading is set, a pull does nothing. Otherwise all four loaded flags are
        // cleared, so ThreadMessageCallback waits for fresh results before calling setBlogListData
        // again.
        if(!activity.mIsLoading)
        {
            activity.mIsLoadMore = false;
            activity.mIsDownRefresh = true;
            activity.mIsBaseInfoLoaded = false;
            activity.mIsHotDataLoaded = false;
            activity.mIsNewDataLoaded = false;
            activity.mIsSpecialDataLoaded = false;
            activity.getLabelDetailInfo();
            activity.switchTab("", "1");
        }
    }

    PullRefreshListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
