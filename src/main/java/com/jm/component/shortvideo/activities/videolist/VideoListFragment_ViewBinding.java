/*
 * Binds views from an inflated layout into a VideoListFragment. These include the list, load-more
 * footer, empty state, sound and cover images, vote view, two red packet variants with their
 * progress, bubbles, price and physical-value labels, task views and overlay frames. Three views
 * also get click listeners that dispatch to onEmptyClick, showRedpacketTip and scrollNextVideo.
 * Those three are kept in local fields so unbind can remove the listeners later. unbind nulls
 * every bound field and the target, so a binding is released once and a second unbind throws.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.activities.videolist.view.taskred.TaskRedView;
import com.jm.component.shortvideo.widget.CircleLoadingTextView;
import com.jm.component.shortvideo.widget.ProgressImageView;
import com.jm.component.shortvideo.widget.RedPacketAnimView;
import com.jm.component.shortvideo.widget.RedPacketAnimViewNew;
import com.jm.component.shortvideo.widget.VideoScrollTipView;
import com.jm.component.shortvideo.widget.VoteView;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View emptyLayoutView;

  private View redpacketClickView;

  private View autoScrollView;

  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, so the fragment's layout must contain every
    // id used below; the descriptive string only feeds that error message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", VideoDataListView.class);
    target.mLoadMoreView = Utils.findRequiredView(source, R.id.load_more, "field 'mLoadMoreView'");
    // The empty layout is fetched as a plain View first so the same instance can be cast for the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView' and method 'onEmptyClick'");
    // castView throws if the view is not an EmptyView, the field's declared type.
    target.mEmptyView = Utils.castView(view, R.id.empty_layout, "field 'mEmptyView'", EmptyView.class);
    emptyLayoutView = view;
    // Debouncing drops rapid repeat taps, and the instrumentation calls bracket the forwarded
    // onEmptyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onEmptyClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Sound, red packet animation, tip, cover, vote, frame and top image views are plain field
    // bindings with no listeners.
    target.mVideoImgSound = Utils.findRequiredViewAsType(source, R.id.video_img_sound, "field 'mVideoImgSound'", ImageView.class);
    target.redpacketView = Utils.findRequiredViewAsType(source, R.id.redpacket_view, "field 'redpacketView'", RedPacketAnimView.class);
    // Same fetch-then-cast pattern as the empty layout: the image becomes imgRedpacketView and its
    // taps call showRedpacketTip.
    view = Utils.findRequiredView(source, R.id.img_redpacket_view, "field 'imgRedpacketView' and method 'showRedpacketTip'");
    target.imgRedpacketView = Utils.castView(view, R.id.img_redpacket_view, "field 'imgRedpacketView'", CompactImageView.class);
    redpacketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.showRedpacketTip();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.imgRedPacketTip = Utils.findRequiredViewAsType(source, R.id.img_red_packet_tip, "field 'imgRedPacketTip'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.video_voteView = Utils.findRequiredViewAsType(source, R.id.video_voteView, "field 'video_voteView'", VoteView.class);
    target.video_list_frameLayout = Utils.findRequiredViewAsType(source, R.id.video_list_frameLayout, "field 'video_list_frameLayout'", FrameLayout.class);
    target.sv_frag_video_img_touP = Utils.findRequiredViewAsType(source, R.id.sv_frag_video_img_touP, "field 'sv_frag_video_img_touP'", ImageView.class);
    // Tapping the auto-scroll tip calls scrollNextVideo, and the view is also stored as
    // viewAutoScroll.
    view = Utils.findRequiredView(source, R.id.view_auto_scroll, "field 'viewAutoScroll' and method 'scrollNextVideo'");
    target.viewAutoScroll = Utils.castView(view, R.id.view_auto_scroll, "field 'viewAutoScroll'", VideoScrollTipView.class);
    autoScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.scrollNextVideo();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // From here on the views are bound for field access only, so unbind just clears their
    // references.
    target.txtRedpacketTip = Utils.findRequiredViewAsType(source, R.id.txt_redpacket_tip, "field 'txtRedpacketTip'", TextView.class);
    target.redpacketViewB = Utils.findRequiredViewAsType(source, R.id.redpacket_view_b, "field 'redpacketViewB'", RedPacketAnimViewNew.class);
    target.progressOnRedpackageB = Utils.findRequiredViewAsType(source, R.id.progress_on_redpackage_b, "field 'progressOnRedpackageB'", ProgressImageView.class);
    target.relaRedpackageB = Utils.findRequiredViewAsType(source, R.id.rela_redpackage_b, "field 'relaRedpackageB'", RelativeLayout.class);
    target.rlRedEnv = Utils.findRequiredViewAsType(source, R.id.rl_red_env, "field 'rlRedEnv'", RelativeLayout.class);
    target.ivRedBubble = Utils.findRequiredViewAsType(source, R.id.iv_red_bubble, "field 'ivRedBubble'", ImageView.class);
    target.ivLoginBubble = Utils.findRequiredViewAsType(source, R.id.iv_login_bubble, "field 'ivLoginBubble'", ImageView.class);
    target.tvPriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_price_bottom, "field 'tvPriceBottom'", TextView.class);
    target.tvPhysicalValue = Utils.findRequiredViewAsType(source, R.id.tv_physical_value, "field 'tvPhysicalValue'", TextView.class);
    target.upSeeMoreView = Utils.findRequiredViewAsType(source, R.id.upseemoreview, "field 'upSeeMoreView'", UpSeeMoreView.class);
    target.taskRedView = Utils.findRequiredViewAsType(source, R.id.task_red_view, "field 'taskRedView'", TaskRedView.class);
    target.mFrameLayoutMengCeng = Utils.findRequiredViewAsType(source, R.id.frame_meng_ceng_task, "field 'mFrameLayoutMengCeng'", FrameLayout.class);
    target.mFrameLayoutMengCengTip = Utils.findRequiredViewAsType(source, R.id.frame_meng_ceng_tip, "field 'mFrameLayoutMengCengTip'", FrameLayout.class);
    target.tvCircleLoading = Utils.findRequiredViewAsType(source, R.id.tv_circle_loading, "field 'tvCircleLoading'", CircleLoadingTextView.class);
    target.frame_red_new = Utils.findRequiredViewAsType(source, R.id.frame_red_new, "field 'frame_red_new'", FrameLayout.class);
    target.frame_red_enveloped = Utils.findRequiredViewAsType(source, R.id.frame_red_enveloped, "field 'frame_red_enveloped'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the field resets after this.target is
    // cleared.
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than run twice.
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // reset.
    target.mListView = null;
    target.mLoadMoreView = null;
    target.mEmptyView = null;
    target.mVideoImgSound = null;
    target.redpacketView = null;
    target.imgRedpacketView = null;
    target.imgRedPacketTip = null;
    target.mIvCover = null;
    target.video_voteView = null;
    target.video_list_frameLayout = null;
    target.sv_frag_video_img_touP = null;
    target.viewAutoScroll = null;
    target.txtRedpacketTip = null;
    target.redpacketViewB = null;
    target.progressOnRedpackageB = null;
    target.relaRedpackageB = null;
    target.rlRedEnv = null;
    target.ivRedBubble = null;
    target.ivLoginBubble = null;
    target.tvPriceBottom = null;
    target.tvPhysicalValue = null;
    target.upSeeMoreView = null;
    target.taskRedView = null;
    target.mFrameLayoutMengCeng = null;
    target.mFrameLayoutMengCengTip = null;
    target.tvCircleLoading = null;
    target.frame_red_new = null;
    target.frame_red_enveloped = null;

    // Each listener captures target, so removing it from the stored view drops that reference
    // along with the click routing.
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
    redpacketClickView.setOnClickListener(null);
    redpacketClickView = null;
    autoScrollView.setOnClickListener(null);
    autoScrollView = null;
  }
}
