/*
 * Connects ShoppeViewHolder's annotated fields to the views in its layout and later clears them.
 * The constructor fills each field by id and type from the given root view. unbind sets every
 * field back to null and may be called only once per binding object.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.selrelor.ui.viewpager.banner.InfiniteBanner;
import com.selrelor.ui.viewpager.banner.ViewIndicator;

public class ShoppeViewHolder_ViewBinding implements Unbinder {
  private ShoppeViewHolder target;

  public ShoppeViewHolder_ViewBinding(ShoppeViewHolder target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required variant, which throws if the id is missing or the
    // view has another type; the quoted text names the field in that error.
    target.small_one = Utils.findRequiredViewAsType(source, R.id.small_one, "field 'small_one'", CompactImageView.class);
    target.small_two = Utils.findRequiredViewAsType(source, R.id.small_two, "field 'small_two'", CompactImageView.class);
    target.small_three = Utils.findRequiredViewAsType(source, R.id.small_three, "field 'small_three'", CompactImageView.class);
    target.small_one_tag = Utils.findRequiredViewAsType(source, R.id.small_one_tag, "field 'small_one_tag'", CompactImageView.class);
    target.small_two_tag = Utils.findRequiredViewAsType(source, R.id.small_two_tag, "field 'small_two_tag'", CompactImageView.class);
    target.small_three_tag = Utils.findRequiredViewAsType(source, R.id.small_three_tag, "field 'small_three_tag'", CompactImageView.class);
    target.rl_banner_parent = Utils.findRequiredViewAsType(source, R.id.rl_banner_parent, "field 'rl_banner_parent'", RelativeLayout.class);
    target.viewPagerBanner = Utils.findRequiredViewAsType(source, R.id.viewPagerBanner, "field 'viewPagerBanner'", InfiniteBanner.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.viewIndicator, "field 'viewIndicator'", ViewIndicator.class);
    target.smallLayout = Utils.findRequiredViewAsType(source, R.id.small_layout, "field 'smallLayout'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.shoppe_root_view, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShoppeViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once viewPagerBanner is null, ShoppeViewHolder's null checks make resumeBanner, stopBanner
    // and onRecycle skip the banner.
    target.small_one = null;
    target.small_two = null;
    target.small_three = null;
    target.small_one_tag = null;
    target.small_two_tag = null;
    target.small_three_tag = null;
    target.rl_banner_parent = null;
    target.viewPagerBanner = null;
    target.viewIndicator = null;
    target.smallLayout = null;
    target.rootView = null;
  }
}
