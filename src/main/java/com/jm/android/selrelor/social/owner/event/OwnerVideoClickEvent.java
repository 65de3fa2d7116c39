/*
 * Payload that OwnerVideoHelper receives over EventBus: the clicked post, its containers, and the
 * autoplay flag.
 */
package com.jm.android.selrelor.social.owner.event;

import android.view.ViewGroup;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;

public class OwnerVideoClickEvent {
    public SocialOwnerBlog mBlog;
    public ViewGroup mVideoImgContent;
    public ViewGroup mForNormalScreenContainer;
    public boolean mIsAutoPlay;
}
