/*
 * Looks up the eight views that CallCouTuanTitleViewHolder uses by id in its item view and assigns
 * them to the holder's fields, then clears those fields on unbind. Each lookup throws if its view
 * is missing. The typed lookups also throw if the view is not of the expected class, and the
 * quoted field name appears in the error message.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CallCouTuanTitleViewHolder_ViewBinding implements Unbinder {
  private CallCouTuanTitleViewHolder target;

  /**
   * Lookups run in field order, so the first missing id stops binding and leaves the later fields
   * unset.
   */
  public CallCouTuanTitleViewHolder_ViewBinding(CallCouTuanTitleViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mRootLayout'", RelativeLayout.class);
    target.mLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'mLeftIconView'", CompactImageView.class);
    target.mMiddleTitle = Utils.findRequiredView(source, R.id.title_middle, "field 'mMiddleTitle'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mDividerTv = Utils.findRequiredViewAsType(source, R.id.divide_line, "field 'mDividerTv'", TextView.class);
    target.mRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'mRightIconView'", ImageView.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMoreView'", TextView.class);
    target.mTopLineView = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'mTopLineView'", TextView.class);
  }

  @Override
  public void unbind() {
    CallCouTuanTitleViewHolder target = this.target;
    // A second unbind fails here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null, so the holder keeps no view references after unbind.
    target.mRootLayout = null;
    target.mLeftIconView = null;
    target.mMiddleTitle = null;
    target.mTitleTv = null;
    target.mDividerTv = null;
    target.mRightIconView = null;
    target.mMoreView = null;
    target.mTopLineView = null;
  }
}
