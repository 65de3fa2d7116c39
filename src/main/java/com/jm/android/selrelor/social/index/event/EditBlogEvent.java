/*
 * Carries a post to be edited, together with the text view showing its published content.
 */
package com.jm.android.selrelor.social.index.event;

import android.widget.TextView;

import com.jm.android.selrelor.social.bean.SocialPostsRsp;

//编辑某个blog的event
public class EditBlogEvent {
    public SocialPostsRsp.SocialPost socialPost;
    public TextView mUserPublishContent;
}
