/*
 * Maps the follow feed's posts to view types for the shared header/footer adapter, and adds one
 * trailing empty-state row when there are no posts. computeItemPos first lets the base class
 * rebuild the header rows, then records where the empty row sits relative to the posts and reports
 * it as the footer count. getItemViewTypeExceptHeader receives positions already shifted past the
 * headers, so post positions index straight into socialPostList.
 */
package com.jm.android.selrelor.social.index.adapter;

import android.app.Activity;
import android.content.SharedPreferences;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.index.viewholder.GuideViewHolder;

import java.util.List;

/**
 * 关注Adapter
 */

public class SocialIndexAttentionAdapter extends SocialIndexBaseAdapter {

    /**
     * Index of the empty-state row counted from the first non-header row, or NO_POSITION when
     * posts exist; only computeItemPos updates it, so it is stale until notifyUpdate runs.
     */
    private int mEmptyPos = NO_POSITION;

    public SocialIndexAttentionAdapter(SocialIndexBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemViewTypeExceptHeader(int position) {
        int type = 0;

        // The empty row sits at the index equal to the post count, so with zero posts it is index
        // 0 and never reaches the list lookup below.
        if (position == mEmptyPos) {
            type = 53;
        } else {

            List<SocialPostsRsp.SocialPost> socialPostList = mSocialIndexData.mSocialPostsRsp.socialPostList;
            SocialPostsRsp.SocialPost socialPost = socialPostList.get(position);

            // Source types "5" and "6" pick fixed types whatever the forward flag says; other
            // sources split on is_forward, and an unmatched post_type leaves type at 0.
            switch (socialPost.source_type) {
                case "5":
                    type = 52;
                    break;
                case "6":
                    type = 54;
                    break;
                default:
                   // is_forward equal to "0" gives 51; any other value, null included, falls
                   // through to the post_type switch.
                   if ("0".equals(socialPost.is_forward)) {
                       type = 51;
                   } else {
                       switch (socialPost.post_type) {
                           case "0":
                               type = 48;
                               break;
                           case "1":
                               type = 49;
                               break;
                           case "2":
                               type = 50;
                               break;
                       }
                   }
                   break;
            }
        }

        return type;
    }

    @Override
    public int getRealItemCount() {
        // Counts only posts; a missing data object, response or list counts as zero rather than
        // failing.
        return (mSocialIndexData == null || mSocialIndexData.mSocialPostsRsp == null || mSocialIndexData.mSocialPostsRsp.socialPostList == null) ? 0 : mSocialIndexData.mSocialPostsRsp.socialPostList.size();
    }

    @Override
    protected void computeItemPos() {
        super.computeItemPos();

        int emptyCount = 0;

        int realSize = getRealItemCount();// 正常item size
        int oldSize = realSize;

        if (hasEmptyView()) {
            emptyCount++;
            // With realSize posts this is realSize + 1 - 1 = realSize, e.g. 0 posts gives
            // mEmptyPos 0.
            mEmptyPos = oldSize + emptyCount - 1;
        } else {
            mEmptyPos = NO_POSITION;
        }

        // Reduces to emptyCount, so the footer is one row exactly when the empty row is shown, and
        // getItemCount places it after the posts.
        mFooterItemCount = (oldSize + emptyCount) - getRealItemCount();
    }

    private boolean hasEmptyView() {
        // True under the same null checks that make getRealItemCount return zero, so the empty row
        // appears exactly when there are no posts.
        return mSocialIndexData == null || mSocialIndexData.mSocialPostsRsp == null || mSocialIndexData.mSocialPostsRsp.socialPostList == null || mSocialIndexData.mSocialPostsRsp.socialPostList.size() == 0;
    }

    @Override
    public boolean hasGuideView() {
        // The guide header shows only when it was not closed and the user has not already entered
        // the social section; without an activity it stays hidden.
        boolean hasGuideView = false;
        if (mActivity != null) {
            SharedPreferences sp = SelreLorApplication.appContext.getSharedPreferences("social_sp_info", Activity.MODE_PRIVATE);
            boolean isGuideViewDisplayed = sp.getBoolean(GuideViewHolder.CLOSED_TAG, false);
            String uid = SocialEntryManager.getInstance().getUserInfo(mActivity).uid;
            boolean hibernateProfile = sp.getBoolean("first_enter_friend_weibo_" + uid, false);
            boolean addressProfile = sp.getBoolean("first_enter_friend_phone_" + uid, false);
            // Both per-user flags must be set for the user to count as entered; the uid suffix
            // keeps the flags separate for each user.
            boolean hasEnterSocial = mActivity.firstEnterSocial || (hibernateProfile && addressProfile);

            hasGuideView = !isGuideViewDisplayed && !hasEnterSocial;
        }

        return hasGuideView;
    }

    public SocialIndexHeaderRsp.SecondMenu getCurSecondMenu() {
        // Casts mFragment, so this adapter must be built with a SocialIndexAttentionFragment or
        // the call throws ClassCastException.
        SocialIndexAttentionFragment fragment = (SocialIndexAttentionFragment) mFragment;
        SocialIndexHeaderRsp.SecondMenu curSecondMenu = fragment.getSecondNavigationController().getCurSecondMenu();
        return curSecondMenu;
    }
}
