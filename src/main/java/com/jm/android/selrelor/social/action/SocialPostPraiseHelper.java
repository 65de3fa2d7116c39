/*
 * Sends praise and unpraise requests for a post and applies their results. Each request disables
 * the button first; PraisePostCallback or UnpraisePostCallback re-enables it and on success calls
 * updatePraiseState with state "1" or "0". updatePraiseState records the new state on the post,
 * moves a numeric praise count by one and redraws the count and icon views only when the count
 * view's tag equals the post id.
 */
package com.jm.android.selrelor.social.action;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

/**
 * 帖子点赞助手类
 */
public class SocialPostPraiseHelper {

    private SelreLorBaseActivity activity;
    public CommonIndexRsp.TabsEntity tabEntry;

    public SocialPostPraiseHelper(SelreLorBaseActivity activity,
                                  CommonIndexRsp.TabsEntity tabEntry) {
        this.activity = activity;
        this.tabEntry = tabEntry;
    }


    public void praise(final SocialPostsRsp.SocialPost post, TextView praiseView, TextView praisedView, View praiseButton) {
        // A null post sends nothing and leaves the button enabled.
        if (post != null) {
            praiseButton.setEnabled(false);
            SocialApi.fetchShowStats(post.id, new FastJsonCommonHandler<SocialPraiseHandler>(SocialPraiseHandler.class), new PraisePostCallback(this, praiseButton, post, praiseView, praisedView));
        }
    }

    public void unpraise(final SocialPostsRsp.SocialPost post, TextView praiseView, TextView praisedView, View praiseButton) {
        if (post != null) {
            praiseButton.setEnabled(false);
            SocialApi.fetchShowStatsForClass(post.id, FollowResponse.class, new UnpraisePostCallback(this, praiseButton, post, praiseView, praisedView));
        }
    }

    public void updatePraiseState(SocialPostsRsp.SocialPost post, int copper, String state, TextView praiseView, TextView praisedView) {
        post.is_praise = state;
        String already_count = "";
        int count = 0;
        // Example: "12" becomes "13" on praise; non-numeric text such as "1k" is kept as is, while
        // a null or empty count fails to parse and becomes "1" or "-1".
        try {
            count = Integer.parseInt(post.praise_count);
        } catch (Exception e) {
            already_count = post.praise_count;
        }
        if (state.equals("1")) {
            count++;
            // A copper reward above zero shows a toast with the configured copper text and the
            // amount.
            if (copper > 0) {
                PraiseToast.showPraiseToast(activity, SocialConfigManager.getInstance().getCommonConfig().document.copper, copper + "");
            }
        } else {
            count--;
        }
        post.praise_count = TextUtils.isEmpty(already_count) ? count + "" : already_count;
        if (praisedView != null && praiseView != null) {
            // Views whose tag is not this post's id are left untouched, although the post's fields
            // are already updated.
            if (post.id.equals(praiseView.getTag())) {
                // A zero count is shown as empty text rather than "0".
                if ("0".equals(post.praise_count)) {
                    praiseView.setText("");
                } else {
                    praiseView.setText(post.praise_count);
                }
                if (state.equals("1")) {
                    praisedView.setBackgroundResource(R.drawable.social_liked_icon);
                    praiseView.setTextColor(Color.parseColor(""));
                } else {
                    praisedView.setBackgroundResource(R.drawable.social_like_icon);
                    praiseView.setTextColor(Color.parseColor(""));
                }
            }
        }
    }

}
