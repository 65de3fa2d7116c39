/*
 * Moves the header view through its normal, ready and refreshing states as the user pulls the
 * fragment's SuperSwipeRefreshLayout, and starts a reload with requestData(true) when a refresh
 * triggers.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import android.util.Log;

import com.jm.android.selrelor.social.index.views.SuperSwipeRefreshLayout;

class SocialIndexBaseRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * Last value seen by onPullEnable. Null means unknown, so the next call always applies a
     * header state.
     */
    private Boolean mLastEnable;
    final SocialIndexBaseFragment fragment;

    SocialIndexBaseRefreshListener(SocialIndexBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.mActivity != null) {
            fragment.mActivity.stopPlayer();
            Log.d("socialdebug", "SocialIndexBaseFragment#onRefresh()...");
        }
        fragment.mHeaderView.onStateRefreshing();
        // Clearing it makes the next onPullEnable apply ready or normal again, whichever value it
        // reports.
        mLastEnable = null;
        fragment.requestData(true);
    }

    @Override
    public void onPullDistance(int distance) {
        //do nothing
    }

    @Override
    public void onPullEnable(boolean enable) {
        // The header changes only on a transition. For example, the sequence true, true, false
        // calls onStateReady once and then onStateNormal once.
        if (enable && (mLastEnable == null || !mLastEnable)) {
            fragment.mHeaderView.onStateReady();
        }
        if (!enable && (mLastEnable == null || mLastEnable)) {
            fragment.mHeaderView.onStateNormal();
        }
        mLastEnable = enable;
    }
}
