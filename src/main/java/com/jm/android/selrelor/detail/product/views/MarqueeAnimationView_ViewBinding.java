/*
 * Binds MarqueeAnimationView's fields for Butter Knife. The constructor finds each view by id in
 * source, casts it to the field's type, and fails if a view is missing or of the wrong type.
 * unbind clears the fields. ButterKnife.bind in setMarqueeData reaches this constructor through
 * the class-name convention.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class MarqueeAnimationView_ViewBinding implements Unbinder {
  private MarqueeAnimationView target;

  public MarqueeAnimationView_ViewBinding(MarqueeAnimationView target, View source) {
    this.target = target;

    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.marquee_photo, "field 'mUserPhoto'", CompactImageView.class);
    target.mMarqueeName = Utils.findRequiredViewAsType(source, R.id.marquee_name, "field 'mMarqueeName'", TextView.class);
    target.mMarqueeTimeAction = Utils.findRequiredViewAsType(source, R.id.marquee_timeaction, "field 'mMarqueeTimeAction'", TextView.class);
    target.mMarqueeUserAction = Utils.findRequiredViewAsType(source, R.id.marquee_useraction, "field 'mMarqueeUserAction'", TextView.class);
    target.mLLMarqueeLayout = Utils.findRequiredViewAsType(source, R.id.ll_marquee_layout, "field 'mLLMarqueeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarqueeAnimationView target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPhoto = null;
    target.mMarqueeName = null;
    target.mMarqueeTimeAction = null;
    target.mMarqueeUserAction = null;
    target.mLLMarqueeLayout = null;
  }
}
