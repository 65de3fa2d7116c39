/*
 * Wires a VideoItemView to the child views of its layout. The constructor looks up each required
 * child by resource id and casts it where a concrete type is needed. It then stores each one in a
 * field of the target, and for nine of them installs a click listener that forwards to the
 * target's single onClick method. The clickable views are also kept here so unbind can later
 * detach their listeners. unbind may be called once: it clears the target's view fields and then
 * the listeners, after which this object holds no target and no view.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.widget.EllipsizeThreeTextView;
import com.jm.component.shortvideo.widget.LabelMusicRotateView;
import com.jm.component.shortvideo.widget.RedPacketProgressView;
import com.jm.component.shortvideo.widget.heartlike.ShineButton;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VideoItemView_ViewBinding implements Unbinder {
  /**
   * The bound VideoItemView. It is set in the constructor and nulled by unbind, which uses that
   * null to detect a second call.
   */
  private VideoItemView target;

  /**
   * These fields hold the views that got click listeners. They exist only so unbind can remove
   * those listeners, and each is assigned once, in the constructor.
   */
  private View portraitView;
  private View attentionView;
  private View praiseView;
  private View commentView;
  private View locationView;
  private View adsRootView;
  private View adsCloseView;
  private View shareLayoutView;
  private View copyView;

  /**
   * source is the view searched for every child id. Every lookup is required, so a missing id, or
   * a view of the wrong type for a cast, makes the constructor throw. Fields assigned before that
   * point stay set on the target.
   */
  public VideoItemView_ViewBinding(final VideoItemView target, View source) {
    this.target = target;

    // Scratch variable for clickable views. Each one is looked up once, cast into the target's
    // field, stored here and given its listener, so all three references point to the same
    // instance.
    View view;
    // The description string is used only in the exception message when the id is not found.
    view = Utils.findRequiredView(source, R.id.portrait, "field 'mPortraitView' and method 'onClick'");
    target.mPortraitView = Utils.castView(view, R.id.portrait, "field 'mPortraitView'", CompactImageView.class);
    portraitView = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself on the
    // main thread, so a quick double tap reaches onClick once. The instrumentation enter and exit
    // calls bracket the forward so the click is recorded around the target's handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every clickable view forwards to this same method, so onClick has to tell them apart by
        // the id of v.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call for views that need no
    // listener. These are stored only on the target, so unbind just nulls them.
    target.mWexinIconView = Utils.findRequiredViewAsType(source, R.id.wexin_icon, "field 'mWexinIconView'", ImageView.class);
    target.user_vip_icon = Utils.findRequiredViewAsType(source, R.id.user_vip_icon, "field 'user_vip_icon'", CompactImageView.class);
    target.mWexinView = Utils.findRequiredViewAsType(source, R.id.wexin, "field 'mWexinView'", TextView.class);
    target.mVideoThumbView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'mVideoThumbView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    // Same pattern as the portrait: look up, cast to the quick-click button type, keep for unbind,
    // forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.attention, "field 'mAttentionBtn' and method 'onClick'");
    target.mAttentionBtn = Utils.castView(view, R.id.attention, "field 'mAttentionBtn'", UnableQuickClickButton.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The praise and comment text views below follow the same lookup, cast, keep and forward
    // sequence, so each reaches onClick with its own view as v.
    view = Utils.findRequiredView(source, R.id.praise, "field 'mPraiseBtn' and method 'onClick'");
    target.mPraiseBtn = Utils.castView(view, R.id.praise, "field 'mPraiseBtn'", UnableQuickClickTextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "field 'mCommentBtn' and method 'onClick'");
    target.mCommentBtn = Utils.castView(view, R.id.comment, "field 'mCommentBtn'", UnableQuickClickTextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The share text view gets no listener here. Share clicks are taken by the ll_share container
    // bound further down.
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareBtn'", UnableQuickClickTextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", EllipsizeThreeTextView.class);
    // These three are kept as plain View, so no cast is done and any view class at these ids is
    // accepted.
    target.mPlayView = Utils.findRequiredView(source, R.id.play, "field 'mPlayView'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.miJiTv = Utils.findRequiredViewAsType(source, R.id.tv_miji, "field 'miJiTv'", TextView.class);
    target.mFloatTabBar = Utils.findRequiredViewAsType(source, R.id.float_tab_bar_root, "field 'mFloatTabBar'", FloatTabBar.class);
    target.mLLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'mLLabels'", LinearLayout.class);
    // The location row itself is clickable, while the text view inside it, bound just after, is
    // for display only.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'mLLocation' and method 'onClick'");
    target.mLLocation = Utils.castView(view, R.id.ll_location, "field 'mLLocation'", LinearLayout.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTVLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    target.viewMusicLabel = Utils.findRequiredViewAsType(source, R.id.view_music_label, "field 'viewMusicLabel'", LabelMusicRotateView.class);
    // From here until the advert container, every view is bound for display only and gets no
    // listener.
    target.mRedPacketProgressView = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_progress, "field 'mRedPacketProgressView'", RedPacketProgressView.class);
    target.mRedPacketGuideImg = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_guide, "field 'mRedPacketGuideImg'", ImageView.class);
    target.sv_frag_video_text_touP = Utils.findRequiredViewAsType(source, R.id.sv_frag_video_text_touP, "field 'sv_frag_video_text_touP'", TextView.class);
    target.fLayoutDesc = Utils.findRequiredViewAsType(source, R.id.flayout_desc, "field 'fLayoutDesc'", FrameLayout.class);
    target.seekBarProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBarProgress'", SeekBar.class);
    target.fLayoutSeek = Utils.findRequiredViewAsType(source, R.id.flayout_seek, "field 'fLayoutSeek'", FrameLayout.class);
    target.video_shine_praise = Utils.findRequiredViewAsType(source, R.id.video_shine_praise, "field 'video_shine_praise'", ShineButton.class);
    target.video_image_praise = Utils.findRequiredViewAsType(source, R.id.video_image_praise, "field 'video_image_praise'", ImageView.class);
    target.video_text_praise = Utils.findRequiredViewAsType(source, R.id.video_text_praise, "field 'video_text_praise'", TextView.class);
    target.video_relative_praise = Utils.findRequiredViewAsType(source, R.id.video_relative_praise, "field 'video_relative_praise'", RelativeLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    // Both the advert container and its close icon, bound below, forward to onClick, which
    // receives a different view for each.
    view = Utils.findRequiredView(source, R.id.frame_ads, "field 'frame_ads_root' and method 'onClick'");
    target.frame_ads_root = Utils.castView(view, R.id.frame_ads, "field 'frame_ads_root'", FrameLayout.class);
    adsRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The advert image and the two share images are display-only and bound by type.
    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", CompactImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", CompactImageView.class);
    target.ivShareNew = Utils.findRequiredViewAsType(source, R.id.iv_share_new, "field 'ivShareNew'", CompactImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onClick'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    adsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The video_hot group is bound for display only. None of its views gets a listener here,
    // including the close icon and the purchase text.
    target.video_hot_close = Utils.findRequiredViewAsType(source, R.id.video_hot_close, "field 'video_hot_close'", ImageView.class);
    // video_hot_view and video_hot_relativePrice are plain View fields, so no type is checked for
    // them.
    target.video_hot_view = Utils.findRequiredView(source, R.id.video_hot_view, "field 'video_hot_view'");
    target.video_hot_relativePrice = Utils.findRequiredView(source, R.id.video_hot_relativePrice, "field 'video_hot_relativePrice'");
    target.video_hot_text_priceQian = Utils.findRequiredViewAsType(source, R.id.video_hot_text_priceQian, "field 'video_hot_text_priceQian'", TextView.class);
    target.video_hot_img = Utils.findRequiredViewAsType(source, R.id.video_hot_img, "field 'video_hot_img'", CompactImageView.class);
    target.video_hot_img_purchase = Utils.findRequiredViewAsType(source, R.id.video_hot_img_purchase, "field 'video_hot_img_purchase'", UnableQuickClickTextView.class);
    target.video_hot_img_go_arrow = Utils.findRequiredViewAsType(source, R.id.video_hot_img_go_arrow, "field 'video_hot_img_go_arrow'", ImageView.class);
    target.video_hot_text_title = Utils.findRequiredViewAsType(source, R.id.video_hot_text_title, "field 'video_hot_text_title'", TextView.class);
    target.video_hot_text_content = Utils.findRequiredViewAsType(source, R.id.video_hot_text_content, "field 'video_hot_text_content'", TextView.class);
    target.video_hot_text_price = Utils.findRequiredViewAsType(source, R.id.video_hot_text_price, "field 'video_hot_text_price'", TextView.class);
    target.video_hot_red_count = Utils.findRequiredViewAsType(source, R.id.video_hot_red_count, "field 'video_hot_red_count'", TextView.class);
    target.video_hot_text_priceName = Utils.findRequiredViewAsType(source, R.id.video_hot_text_priceName, "field 'video_hot_text_priceName'", TextView.class);
    target.video_hot_text_oldPrice = Utils.findRequiredViewAsType(source, R.id.video_hot_text_oldPrice, "field 'video_hot_text_oldPrice'", TextView.class);
    target.video_hot_img_top = Utils.findRequiredViewAsType(source, R.id.video_hot_img_top, "field 'video_hot_img_top'", ImageView.class);
    target.video_hot_text_top = Utils.findRequiredViewAsType(source, R.id.video_hot_text_top, "field 'video_hot_text_top'", TextView.class);
    target.video_hot_linear_flexible = Utils.findRequiredViewAsType(source, R.id.video_hot_linear_flexible, "field 'video_hot_linear_flexible'", LinearLayout.class);
    target.video_hot_text_flexible = Utils.findRequiredViewAsType(source, R.id.video_hot_text_flexible, "field 'video_hot_text_flexible'", TextView.class);
    target.video_hot_linear_lottery = Utils.findRequiredViewAsType(source, R.id.video_hot_linear_lottery, "field 'video_hot_linear_lottery'", LinearLayout.class);
    target.video_hot_text_lottery = Utils.findRequiredViewAsType(source, R.id.video_hot_text_lottery, "field 'video_hot_text_lottery'", TextView.class);
    // ll_share is the clickable share entry and is kept in shareLayoutView so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // profile_layout is a plain View, like the play and loading views, while the advert views
    // after it are checked against their declared types.
    target.profile_layout = Utils.findRequiredView(source, R.id.profile_layout, "field 'profile_layout'");
    target.sv_advert_text_title = Utils.findRequiredViewAsType(source, R.id.sv_advert_text_title, "field 'sv_advert_text_title'", TextView.class);
    target.sv_advert_text = Utils.findRequiredViewAsType(source, R.id.sv_advert_text, "field 'sv_advert_text'", TextView.class);
    target.sv_advert_linear_download = Utils.findRequiredViewAsType(source, R.id.sv_advert_linear_download, "field 'sv_advert_linear_download'", LinearLayout.class);
    target.sv_advert_text_download = Utils.findRequiredViewAsType(source, R.id.sv_advert_text_download, "field 'sv_advert_text_download'", TextView.class);
    // btn_copy has no field on the target because it is bound only for its click. copyView is
    // therefore the only reference to it, and unbind detaches it like the others.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Undoes the constructor's work. The target must not use its view fields afterwards, since every
   * one of them is null.
   */
  @Override
  public void unbind() {
    // The field is read into a local before it is cleared, so the rest of the method still reaches
    // the target after this binding is marked as released.
    VideoItemView target = this.target;
    // A second unbind finds target already null and throws before touching any view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled here in the same order, so the target drops its
    // references to the layout's views.
    target.mPortraitView = null;
    target.mWexinIconView = null;
    target.user_vip_icon = null;
    target.mWexinView = null;
    target.mVideoThumbView = null;
    target.mNameView = null;
    target.mAttentionBtn = null;
    target.mPraiseBtn = null;
    target.mCommentBtn = null;
    target.mShareBtn = null;
    target.mDescView = null;
    target.mPlayView = null;
    target.mLoadingView = null;
    target.mBottomLayout = null;
    target.miJiTv = null;
    target.mFloatTabBar = null;
    target.mLLabels = null;
    target.mLLocation = null;
    target.mTVLocation = null;
    target.viewMusicLabel = null;
    target.mRedPacketProgressView = null;
    target.mRedPacketGuideImg = null;
    target.sv_frag_video_text_touP = null;
    target.fLayoutDesc = null;
    target.seekBarProgress = null;
    target.fLayoutSeek = null;
    target.video_shine_praise = null;
    target.video_image_praise = null;
    target.video_text_praise = null;
    target.video_relative_praise = null;
    target.right_layout = null;
    target.frame_ads_root = null;
    target.iv_ad = null;
    target.ivShare = null;
    target.ivShareNew = null;
    target.iv_ad_close = null;
    target.video_hot_close = null;
    target.video_hot_view = null;
    target.video_hot_relativePrice = null;
    target.video_hot_text_priceQian = null;
    target.video_hot_img = null;
    target.video_hot_img_purchase = null;
    target.video_hot_img_go_arrow = null;
    target.video_hot_text_title = null;
    target.video_hot_text_content = null;
    target.video_hot_text_price = null;
    target.video_hot_red_count = null;
    target.video_hot_text_priceName = null;
    target.video_hot_text_oldPrice = null;
    target.video_hot_img_top = null;
    target.video_hot_text_top = null;
    target.video_hot_linear_flexible = null;
    target.video_hot_text_flexible = null;
    target.video_hot_linear_lottery = null;
    target.video_hot_text_lottery = null;
    target.llShare = null;
    target.profile_layout = null;
    target.sv_advert_text_title = null;
    target.sv_advert_text = null;
    target.sv_advert_linear_download = null;
    target.sv_advert_text_download = null;

    // Removing each listener drops an anonymous handler that captured the target. Without this,
    // the nine views would keep holding the unbound item and forwarding clicks to it.
    portraitView.setOnClickListener(null);
    // Each stored view is nulled right after its listener is removed, so once the method returns
    // this object holds no view.
    portraitView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    adsRootView.setOnClickListener(null);
    adsRootView = null;
    adsCloseView.setOnClickListener(null);
    adsCloseView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
