/*
 * Carries a click on a short video in the feed: the activity, page and attribute names, the post,
 * an autoplay flag and the video container.
 */
package com.jm.android.selrelor.social.index.event;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.social.bean.SocialPostsRsp;

public class AttentionVideoClickEvent {
    //点击响应的activity
    public Activity mActivity;
    //关注or 话题等的event_name
    public String mEventPage;
    public String mPageAttr;
    //小视频的socialPost
    public SocialPostsRsp.SocialPost mSocialPost;
    public boolean mIsAutoPlay = false;
    //小视频内部videoContent容器
    public RelativeLayout mVideoImgContent;
}
