/*
 * Base for holders on the attention tab that open a poster's owner page or a post's detail page
 * and report clicks and browse views. Every action first looks up the current second-level menu
 * through the fragment, which must be a SocialIndexAttentionFragment, and then through its second
 * navigation controller. When any link in that chain is null, nothing is launched or sent. Each
 * open sends an eagle-eye event, starts the activity with the tab and sub-menu codes as extras,
 * and then tracks a sensors click event built from the post, menu and position.
 */
package com.jm.android.selrelor.social.index.viewholder.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.index.helper.SecondNavigationController;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.List;

public abstract class AttentionBaseHolder extends SocialIndexItemBaseHolder {

    /**
     * Sent as the main_type extra when opening the detail page.
     */
    public static final String MAIN_TYPE_CHANNEL = "4";

    public AttentionBaseHolder(SocialIndexBaseAdapter adapter, int layoutResId) {
        super(adapter, layoutResId);
    }

    public AttentionBaseHolder(SocialIndexBaseAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    /**
     * Opens the owner page for uid. The tab code and the menu's sel_code go into both the
     * eagle-eye event and the from-page extra. The click event is tagged personal_center with an
     * empty post id.
     */
    protected void openOwnerPage(SocialPostsRsp.SocialPost socialPost, String uid, int position) {
        if (null != getSecondMenu()) {
            Statistics.sendEagleEyeEvent("c_event_click_center", "c_page_home", System.currentTimeMillis(),
                    "uid=" + uid,
                    String.format("pageflag=%s&subpageflag=%s", getTabCode(), getSecondMenu().sel_code));
            Intent intent = new Intent(mActivity, OwnerActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("key_from_where", "c_page_home");
            // With an empty sel_code, the from-page value is built from the current tab's sub_code
            // instead. Otherwise it is pageflag=A&subpageflag=B for tab code A and sel_code B.
            if (TextUtils.isEmpty(getSecondMenu().sel_code)) {
                intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute("", getCurrentTab().sub_code));
            } else {
                intent.putExtra(SocialConstants.fromPageAttributeKey, "pageflag=" + getTabCode() + "&subpageflag=" + getSecondMenu().sel_code);
            }

            mActivity.startActivity(intent);
            Statistics.trackSensorsEvent("click_material",
                    HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position,
                            "personal_center", ""),
                    mActivity);
        }
    }

    /**
     * An empty or null post id returns before any event is sent or page launched. The post id is
     * passed both as show_id and as sub_type.
     */
    protected void openPostDetailPage(SocialPostsRsp.SocialPost socialPost, String postId, int position) {
        if (TextUtils.isEmpty(postId)) return;

        if (null != getSecondMenu()) {
            Statistics.sendEagleEyeEvent("c_event_open_post", "c_page_home",
                    System.currentTimeMillis(), "post_id=" + postId, "pageflag=" + getTabCode());

            Intent intent = new Intent(mActivity, SocialDetailActivity.class);
            intent.putExtra("show_id", postId);
            intent.putExtra("key_from_where", "c_page_home");
            intent.putExtra("main_type", MAIN_TYPE_CHANNEL);
            intent.putExtra("sub_type", postId);

            intent.putExtra("pageFlag", getTabCode());
            try {
                intent.putExtra("subPageFlag", getSecondMenu().sel_code);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Started for a result with request code 1000, so the detail page's result comes back
            // to mActivity's onActivityResult.
            mActivity.startActivityForResult(intent, 1000);

            Statistics.trackSensorsEvent("click_material",
                    HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), position, "", postId),
                    mActivity);
        }
    }

    @Override
    protected SocialIndexAttentionFragment getFragment() {
        // Returns null when the adapter's fragment is of any other kind. That makes getSecondMenu
        // null, which turns both open methods and the browse event into no-ops.
        return mFragment instanceof SocialIndexAttentionFragment ? (SocialIndexAttentionFragment) mFragment : null;
    }

    public SecondNavigationController getSecondNavigationController() {
        return getFragment() == null ? null : getFragment().getSecondNavigationController();
    }

    public SocialIndexHeaderRsp.SecondMenu getSecondMenu() {
        return getSecondNavigationController() == null ?
                null : getSecondNavigationController().getCurSecondMenu();
    }

    @Override
    public void onSABrowseEvent() {
        super.onSABrowseEvent();
        // Called from the base class's delayed browse runnable, and it only sends a view event
        // when the menu and the post list exist. mPosition is the index last given to bindView and
        // is used directly on the post list. An exception thrown here is caught by the base
        // runnable.
        if (null != getSecondMenu() && mSocialIndexData.mSocialPostsRsp != null
                && mSocialIndexData.mSocialPostsRsp.socialPostList != null) {
            List<SocialPostsRsp.SocialPost> socialInfos = mSocialIndexData.mSocialPostsRsp.socialPostList;
            SocialPostsRsp.SocialPost socialPost = socialInfos.get(mPosition);
            Statistics.sendBrowseEvent("view_material",
                    HomeStatisticsParams.buildSocialPostParams(socialPost, getSecondMenu(), mPosition, "", ""),
                    mActivity);
        }
    }
}
