/*
 * Handles the push-up load-more gesture of the fragment's SuperSwipeRefreshLayout. It first stops
 * the activity's player, then either asks for more data with requestData(false), the counterpart
 * of the refresh listener's requestData(true), or, when mHasMore is false, clears the layout's
 * load-more state after a delay.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import android.util.Log;

import com.jm.android.selrelor.social.index.views.SuperSwipeRefreshLayout;

class SocialIndexBaseLoadMoreListener implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    final SocialIndexBaseFragment fragment;

    SocialIndexBaseLoadMoreListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.mActivity != null) {
            fragment.mActivity.stopPlayer();
            Log.d("socialdebug", "SocialIndexBaseFragment#onLoadMore()...");
        }
        if (fragment.mHasMore) {
            fragment.requestData(false);
        } else {
            if (fragment.mSuperSwipeRefreshLayout != null) {
                // The 1000 ms delay leaves the load-more indicator up briefly before it is reset.
                // The field is checked again inside run because it can become null during the
                // wait.
                fragment.mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.mSuperSwipeRefreshLayout != null) {
                            fragment.mSuperSwipeRefreshLayout.setLoadMore(false);
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Push distance and enable changes need no handling here, unlike the pull-refresh listener,
     * which tracks enable changes.
     */
    @Override
    public void onPushDistance(int distance) {
        //do nothing
    }

    @Override
    public void onPushEnable(boolean enable) {
        //do nothing
    }
}
