/*
 * Binds a post that carries a title, replacing the inherited text binding with a title of at most
 * two lines.
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.utils.TextEllipsizer;

public class AttentionSpecialPostsHolder extends AttentionNormalPostsHolder {
    public TextMoreLineView mBlogTitle;

    public AttentionSpecialPostsHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_spceial_posts);

        mBlogTitle = (TextMoreLineView) itemView.findViewById(R.id.blog_title_text);
    }

    /**
     * Does not call super, so the inherited text-content binding is skipped entirely for this
     * type.
     */
    @Override
    protected void onBindTextContent(SocialPostsRsp.SocialPost socialPost) {
        mBlogTitle.setMaxLines(2);
        mBlogTitle.setEllipsize(TextUtils.TruncateAt.END);
        // A null title shows an empty string; any other title is passed through collapseWhitespace
        // before display.
        mBlogTitle.setText(socialPost.title==null?"":TextEllipsizer.collapseWhitespace(socialPost.title));
    }
}
