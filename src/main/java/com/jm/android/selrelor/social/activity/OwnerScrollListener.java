/*
 * Reacts to list scrolling. When the last row is on screen it may request the next page, and on
 * every scroll it updates the sticky tab (outside the create phase), the live config and video
 * playback for the visible items. onScrollStateChanged keeps the latest scroll state on the
 * activity.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.AbsListView;

class OwnerScrollListener implements AbsListView.OnScrollListener
{
    final OwnerActivity activity;
    
    OwnerScrollListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: first 10 plus visible 5 equals total 15, so the last row is showing; an empty
        // list (total 0) never triggers.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)
        {
            boolean shouldLoadMore = false;
            // The next page is requested only when the current type's load size equals
            // mDefaultLoadSize and that type is not already loading, e.g. 20 of a default 20 loads
            // more but 12 of 20 does not.
            if(activity.getCurrentLoadSize(activity.mCurrentType) == activity.mDefaultLoadSize)
            {
                boolean loading = activity.getCurrentLoading(activity.mCurrentType);
                shouldLoadMore = false;
                if(!loading)
                    shouldLoadMore = true;
            }
            if(shouldLoadMore)
            {
                activity.mIsLoadMore = true;
                activity.getListData();
            }
        }
        if(!activity.mIsOnCreate)
            activity.handleStickyTopTab();
        activity.getLiveConfig();
        activity.handleVideoPalyWhenScroll(activity.getCurrentAdapter(), firstVisibleItem, visibleItemCount);
    }

    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        activity.mScrollState = scrollState;
    }
}
