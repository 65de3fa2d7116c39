/*
 * Assigns TopLayout's eight @BindView fields and later clears them, for ButterKnife. The
 * constructor looks up each id under source and stores the view in the matching field of the
 * target. unbind nulls the same fields and can run only once.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class TopLayout_ViewBinding implements Unbinder {
  private TopLayout bindingTarget;

  public TopLayout_ViewBinding(TopLayout target, View source) {
    this.bindingTarget = target;

    // Throws an exception naming the field string if the id is missing under source or the view is
    // not a FrameLayout. Each following lookup behaves the same way.
    target.mTopFrameLayout = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'mTopFrameLayout'", FrameLayout.class);
    target.leftBt = Utils.findRequiredViewAsType(source, R.id.left_bt, "field 'leftBt'", TextView.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'topTabLayout'", TopTabLayout.class);
    target.myFavouriteBackgroundView = Utils.findRequiredViewAsType(source, R.id.my_favourite_bkg, "field 'myFavouriteBackgroundView'", TextView.class);
    target.myFavourite = Utils.findRequiredViewAsType(source, R.id.my_favourite, "field 'myFavourite'", TextView.class);
    target.myFavouriteLayout = Utils.findRequiredViewAsType(source, R.id.my_favourite_layout, "field 'myFavouriteLayout'", UnableQuickClickRelativeLayout.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopLayout target = this.bindingTarget;
    // A second unbind call throws. bindingTarget is cleared before the fields, so this binder
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.bindingTarget = null;

    target.mTopFrameLayout = null;
    target.leftBt = null;
    target.topTabLayout = null;
    target.myFavouriteBackgroundView = null;
    target.myFavourite = null;
    target.myFavouriteLayout = null;
    target.share = null;
    target.ll_share = null;
  }
}
