/*
 * Fills every view field of an OwnerViewHolder from the item root it is given, looking each view
 * up by resource id, and sets those fields back to null on unbind. The constructor uses the Butter
 * Knife Utils helpers. They throw an exception naming the field when a required id is absent or
 * the found view cannot be cast to the requested type, so a layout missing any of these ids fails
 * at bind time rather than later. The binding is one-shot: unbind releases the holder and its
 * views once, and a second call throws.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.index.views.FancyImageView;
import com.jm.android.selrelor.social.index.views.PostMoreTextView;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;

/**
 * Implements Unbinder so ButterKnife.bind can return it and callers can later release the holder's
 * view references through unbind.
 */
public class OwnerCommonBlogAdapter$OwnerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are assigned below; non-null from construction until the first unbind,
   * which is how a repeated unbind is detected.
   */
  private OwnerCommonBlogAdapter.OwnerViewHolder target;

  /**
   * source must be the inflated post-row root that contains every id listed below;
   * OwnerViewHolder's constructor passes its itemView here through ButterKnife.bind.
   */
  public OwnerCommonBlogAdapter$OwnerViewHolder_ViewBinding(OwnerCommonBlogAdapter.OwnerViewHolder target,
      View source) {
    // Stored before the lookups so unbind can reach the same holder even though the views
    // themselves live only in its fields.
    this.target = target;

    // Looked up without a type cast, so the field keeps the plain View type and any view class
    // with this id is accepted.
    target.mUserLayout = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mUserLayout'");
    // findRequiredViewAsType both requires the id and casts the view; a view of another class
    // fails here with the field name in the message.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CompactImageView.class);
    target.mUserVip = Utils.findRequiredViewAsType(source, R.id.social_vip_logo, "field 'mUserVip'", CompactImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickName'", TextView.class);
    target.mUserSignure = Utils.findRequiredViewAsType(source, R.id.user_signure, "field 'mUserSignure'", TextView.class);
    target.mUserAttStatus = Utils.findRequiredViewAsType(source, R.id.user_attention_status, "field 'mUserAttStatus'", AttentionButton.class);
    target.mUserPublishImg = Utils.findRequiredViewAsType(source, R.id.user_publish_img, "field 'mUserPublishImg'", CompactImageView.class);
    // Cast only to ViewGroup, so the layout may use any container class for this id.
    target.mMajorPicLayout = Utils.findRequiredViewAsType(source, R.id.social_major_pic_layout, "field 'mMajorPicLayout'", ViewGroup.class);
    target.mFancyImageView = Utils.findRequiredViewAsType(source, R.id.fancy_image_view, "field 'mFancyImageView'", FancyImageView.class);
    target.mVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_owner_like_play_icon, "field 'mVideoPlay'", ImageView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.owner_like_ui_layout, "field 'mVideoLayout'", FrameLayout.class);
    // The special title block must be a FrameLayout in the layout, although the description block
    // below must be a LinearLayout.
    target.mBlogSpecial = Utils.findRequiredViewAsType(source, R.id.linear_owner_special_title1, "field 'mBlogSpecial'", FrameLayout.class);
    target.mBlogSpecialLabel = Utils.findRequiredViewAsType(source, R.id.tv_owner_special_label, "field 'mBlogSpecialLabel'", TextView.class);
    target.mBlogSpecialDesLayout = Utils.findRequiredViewAsType(source, R.id.frame_owner_special_describe, "field 'mBlogSpecialDesLayout'", LinearLayout.class);
    target.mBlogSpecialDescribe = Utils.findRequiredViewAsType(source, R.id.tv_owner_special_describe, "field 'mBlogSpecialDescribe'", TextMoreLineView.class);
    target.mBlogMoreDescribe = Utils.findRequiredViewAsType(source, R.id.social_owner_blog_more_describe, "field 'mBlogMoreDescribe'", TextView.class);
    target.mBlogTitle = Utils.findRequiredViewAsType(source, R.id.tv_owner_special_title, "field 'mBlogTitle'", PostMoreTextView.class);
    target.mBlogMoreTitle2 = Utils.findRequiredViewAsType(source, R.id.social_owner_blog_more_title2, "field 'mBlogMoreTitle2'", TextView.class);
    target.mUserLabel = Utils.findRequiredViewAsType(source, R.id.user_label, "field 'mUserLabel'", LinearLayout.class);
    target.mUserLabelScrollView = Utils.findRequiredViewAsType(source, R.id.user_label_scroll_view, "field 'mUserLabelScrollView'", HorizontalScrollView.class);
    target.mUserComment = Utils.findRequiredViewAsType(source, R.id.social_comment_count, "field 'mUserComment'", TextView.class);
    target.mUserPraise = Utils.findRequiredViewAsType(source, R.id.social_praise_count, "field 'mUserPraise'", TextView.class);
    target.mUserPraiseBg = Utils.findRequiredViewAsType(source, R.id.socia_praise_bg, "field 'mUserPraiseBg'", ImageView.class);
    target.mUserCommentLayout = Utils.findRequiredViewAsType(source, R.id.social_commentlayout, "field 'mUserCommentLayout'", LinearLayout.class);
    // Custom layout classes such as this one must match exactly or be subclasses, or the cast
    // check fails.
    target.mUserPraiseLayout = Utils.findRequiredViewAsType(source, R.id.social_praiselayout, "field 'mUserPraiseLayout'", UnableQuickClickLinearLayout.class);
    target.mUserShareCount = Utils.findRequiredViewAsType(source, R.id.social_owner_share_count, "field 'mUserShareCount'", TextView.class);
    target.mUserShareContainer = Utils.findRequiredViewAsType(source, R.id.social_owner_share_container, "field 'mUserShareContainer'", UnableQuickClickLinearLayout.class);
    target.mSocialHeadMore = Utils.findRequiredViewAsType(source, R.id.social_head_more, "field 'mSocialHeadMore'", ImageView.class);
    // Like the user layout, the forward container is bound as a plain View with no cast.
    target.mLyForwarBlogContainer = Utils.findRequiredView(source, R.id.ly_owner_blog_forward_container, "field 'mLyForwarBlogContainer'");
    target.mImgBlogSourceWarnning = Utils.findRequiredViewAsType(source, R.id.img_owner_blog_source_warnning, "field 'mImgBlogSourceWarnning'", ImageView.class);
    target.mTVBlogSourceDescription = Utils.findRequiredViewAsType(source, R.id.tv_owner_blog_source_description, "field 'mTVBlogSourceDescription'", PostMoreTextView.class);
    target.mTVUserSendTime = Utils.findRequiredViewAsType(source, R.id.user_send_time, "field 'mTVUserSendTime'", TextView.class);
    target.mTVVideoPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_video_play_count, "field 'mTVVideoPlayCount'", TextView.class);
    target.mTvVideoPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_video_play_time, "field 'mTvVideoPlayTime'", TextView.class);
    target.mTvForwarCount = Utils.findRequiredViewAsType(source, R.id.social_owner_forward_count, "field 'mTvForwarCount'", TextView.class);
    // The outer main-picture container; the adapter sets its background color and click action
    // separately from the inner picture layout.
    target.mMajorPicLayoutContainer = Utils.findRequiredViewAsType(source, R.id.social_major_pic_container, "field 'mMajorPicLayoutContainer'", ViewGroup.class);
    target.mLyFowardStatics = Utils.findRequiredViewAsType(source, R.id.social_owner_forward_container, "field 'mLyFowardStatics'", ViewGroup.class);
    target.mLyOwnerBlogContainer = Utils.findRequiredViewAsType(source, R.id.ly_owner_blog_container, "field 'mLyOwnerBlogContainer'", ViewGroup.class);
    // Last lookup; the video cover is again bound as a plain View.
    target.mLyVideoCover = Utils.findRequiredView(source, R.id.ly_owner_blog_video_cover, "field 'mLyVideoCover'");
  }

  /**
   * Releases every reference taken in the constructor so the holder no longer keeps the views
   * reachable.
   */
  @Override
  public void unbind() {
    // Local copy so the field can be cleared first while the fields are still reset through it.
    OwnerCommonBlogAdapter.OwnerViewHolder target = this.target;
    // Reached on a second call, or whenever the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer points at the holder once unbind has
    // begun.
    this.target = null;

    // Each field assigned in the constructor is set to null here, one for one; a field added there
    // must also be cleared here.
    target.mUserLayout = null;
    target.mUserAvatar = null;
    target.mUserVip = null;
    target.mUserNickName = null;
    target.mUserSignure = null;
    target.mUserAttStatus = null;
    target.mUserPublishImg = null;
    target.mMajorPicLayout = null;
    target.mFancyImageView = null;
    target.mVideoPlay = null;
    target.mVideoLayout = null;
    target.mBlogSpecial = null;
    target.mBlogSpecialLabel = null;
    target.mBlogSpecialDesLayout = null;
    target.mBlogSpecialDescribe = null;
    target.mBlogMoreDescribe = null;
    target.mBlogTitle = null;
    target.mBlogMoreTitle2 = null;
    target.mUserLabel = null;
    target.mUserLabelScrollView = null;
    target.mUserComment = null;
    target.mUserPraise = null;
    target.mUserPraiseBg = null;
    target.mUserCommentLayout = null;
    target.mUserPraiseLayout = null;
    target.mUserShareCount = null;
    target.mUserShareContainer = null;
    target.mSocialHeadMore = null;
    target.mLyForwarBlogContainer = null;
    target.mImgBlogSourceWarnning = null;
    target.mTVBlogSourceDescription = null;
    target.mTVUserSendTime = null;
    target.mTVVideoPlayCount = null;
    target.mTvVideoPlayTime = null;
    target.mTvForwarCount = null;
    target.mMajorPicLayoutContainer = null;
    target.mLyFowardStatics = null;
    target.mLyOwnerBlogContainer = null;
    // Final reset; after this the holder's view fields are all null and must not be touched until
    // bound again.
    target.mLyVideoCover = null;
  }
}
