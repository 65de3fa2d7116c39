/*
 * Applies the results posted by the request listeners and follow callbacks to the fragment's
 * views. Messages 1 to 3 drive the search result area, 4 to 6 the recommendation header, and 14
 * and 16 the follow state. The listeners must store their parsed reply on the fragment before
 * posting, because the cases here read those fields, not msg.obj. Every message is dropped once
 * the fragment reports its activity as finished.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 搜索结果回调
 */
class SearchMessageHandler extends Handler {
    private final UserSearchFragment fragment;

    SearchMessageHandler(UserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Views may already be torn down after the activity finishes, so every update is skipped
        // then.
        if (!this.fragment.isActivityFinish()) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A null reply or a null users list shows the empty view instead of results.
                    // In both branches the recommendation list is scrolled back to its first row.
                    if (this.fragment.mSearchHandler != null && this.fragment.mSearchHandler.users != null) {
                        this.fragment.mRelSearchEmpty.setVisibility(View.GONE);
                        this.fragment.mLinSearchMsgs.setVisibility(View.VISIBLE);
                        this.fragment.mSearchAdapter.setUserInfoPack(this.fragment.mSearchHandler.users);
                        // Keeps the same users reference the adapter was given.
                        this.fragment.mSearchPacks = this.fragment.mSearchHandler.users;
                    } else {
                        this.fragment.mRelSearchEmpty.setVisibility(View.VISIBLE);
                        this.fragment.mLinSearchMsgs.setVisibility(View.GONE);
                    }
                    this.fragment.mRecommendLv.setSelection(0);
                    break;
                case 2:
                    // Failure (2) and error (3) are handled alike: the result area is hidden and
                    // the empty view is shown.
                    this.fragment.mLinSearchMsgs.setVisibility(View.GONE);
                    this.fragment.mRelSearchEmpty.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.fragment.mLinSearchMsgs.setVisibility(View.GONE);
                    this.fragment.mRelSearchEmpty.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    if (this.fragment.mRecommendHandler != null && this.fragment.mRecommendHandler.recommend != null) {
                        this.fragment.mRecommentAdapter.setUserInfoPack(this.fragment.mRecommendHandler.recommend);
                        this.fragment.mRecommendPacks = this.fragment.mRecommendHandler.recommend;
                    } else {
                        // With no recommendation data at all, the header is hidden.
                        this.fragment.mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    // Failure (5) and error (6) hide the header only when nothing was shown
                    // before, so an earlier recommendation list stays visible.
                    if (this.fragment.mRecommentAdapter.getCount() == 0) {
                        this.fragment.mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (this.fragment.mRecommentAdapter.getCount() == 0) {
                        this.fragment.mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                // Both lists are updated from one message, which carries the uid in obj and the
                // follow state in arg1.
                case 14:
                    this.fragment.updateSearchAttention(msg);
                    this.fragment.updateRecommendAttention(msg);
                    break;
                case 16:
                    this.fragment.updateSearchAttention(msg);
                    this.fragment.updateRecommendAttention(msg);
            }
        }
    }
}
