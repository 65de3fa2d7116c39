/*
 * Connects the roll notice holder to its layout: the constructor finds the header image, title,
 * flipper, outer layout, single-line icon and separator by id, and unbind nulls all six fields.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.RollnoticeViewFlipper;

public class RollNoticeViewHolder_ViewBinding implements Unbinder {
  private RollNoticeViewHolder target;

  public RollNoticeViewHolder_ViewBinding(RollNoticeViewHolder target, View source) {
    this.target = target;

    // Each typed lookup fails with the quoted field name in its message if the id is missing or
    // the view has another class.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.rn_img, "field 'mImg'", CompactImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.rn_title, "field 'mTitle'", TextView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.rn_view_flipper, "field 'mViewFlipper'", RollnoticeViewFlipper.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.rn_layout, "field 'mLayout'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.single_rollnotice_icon, "field 'mIcon'", ImageView.class);
    // The separator is needed only as a plain View, so no class check is made.
    target.rn_separator = Utils.findRequiredView(source, R.id.rn_separator, "field 'rn_separator'");
  }

  @Override
  public void unbind() {
    RollNoticeViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mViewFlipper = null;
    target.mLayout = null;
    target.mIcon = null;
    target.rn_separator = null;
  }
}
