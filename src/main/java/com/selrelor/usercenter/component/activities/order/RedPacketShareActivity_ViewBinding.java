/*
 * Binds RedPacketShareActivity's view fields and two share-button click handlers to a view
 * hierarchy, and unbind undoes that binding. The constructor looks up each required view by id and
 * stores it in a field on the activity. It then attaches debounced listeners that pass clicks to
 * clickShareToFriend and clickShareToCircle, wrapped in instrumentation enter and exit calls.
 * unbind clears the same fields and listeners and may run only once.
 */
package com.selrelor.usercenter.component.activities.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RedPacketShareActivity_ViewBinding implements Unbinder {
  private RedPacketShareActivity target;

  /**
   * Kept so unbind can detach the share-to-friend listener; the share-to-circle view below is held
   * for the same reason.
   */
  private View view7f0c0559;

  private View view7f0c0558;

  /**
   * Binds against the activity's window decor view, so the activity's layout must already be set
   * when this runs.
   */
  public RedPacketShareActivity_ViewBinding(RedPacketShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketShareActivity_ViewBinding(final RedPacketShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class,
    // and uses the quoted field name in the error message.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CompactImageView.class);
    target.mPromoInfo = Utils.findRequiredViewAsType(source, R.id.promo_info, "field 'mPromoInfo'", TextView.class);
    target.mDetailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mDetailContent'", LinearLayout.class);
    target.mToggleContent = Utils.findRequiredViewAsType(source, R.id.toggle_content, "field 'mToggleContent'", TextView.class);
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mVideoContainer'", ViewGroup.class);
    target.mVideoPlayImg = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'mVideoPlayImg'", CompactImageView.class);
    target.mVideoSnapImg = Utils.findRequiredViewAsType(source, R.id.video_snap_img, "field 'mVideoSnapImg'", CompactImageView.class);
    view7f0c0559 = Utils.findRequiredView(source, R.id.share_to_friend, "method 'clickShareToFriend'");
    // DebouncingOnClickListener ignores further clicks until the current one has been posted
    // through, so rapid taps do not start two shares.
    view7f0c0559.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickShareToFriend(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view7f0c0558 = Utils.findRequiredView(source, R.id.share_to_circle, "method 'clickShareToCircle'");
    view7f0c0558.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickShareToCircle(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketShareActivity target = this.target;
    // A second unbind call fails here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mPromoInfo = null;
    target.mDetailContent = null;
    target.mToggleContent = null;
    target.mVideoContainer = null;
    target.mVideoPlayImg = null;
    target.mVideoSnapImg = null;

    view7f0c0559.setOnClickListener(null);
    view7f0c0559 = null;
    view7f0c0558.setOnClickListener(null);
    view7f0c0558 = null;
  }
}
