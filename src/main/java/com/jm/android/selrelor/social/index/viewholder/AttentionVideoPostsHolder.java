/*
 * Binds a video post in the attention feed with the normal-post holder's logic but its own layout,
 * and changes only how the post text is shown.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.utils.TextEllipsizer;

public class AttentionVideoPostsHolder extends AttentionNormalPostsHolder {

    public AttentionVideoPostsHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_video_posts);
    }

    @Override
    protected void onBindTextContent(SocialPostsRsp.SocialPost socialPost) {
        // The line limit and ellipsis are set on every bind, before the empty check, so a reused
        // view always keeps them.
        mUserPublishContent.setMaxLines(5);
        mUserPublishContent.setEllipsize(TextUtils.TruncateAt.END);
        // A null or empty description hides the text view; otherwise whitespace is collapsed
        // before display.
        if (!TextUtils.isEmpty(socialPost.description)) {
            mUserPublishContent.setVisibility(View.VISIBLE);
            mUserPublishContent.setText(TextEllipsizer.collapseWhitespace(socialPost.description));
        } else {
            mUserPublishContent.setVisibility(View.GONE);
        }
    }
}
