/*
 * Assigns HomeBrandListCardHolder's two annotated views, the background ImageView and the brand
 * LinearLayout, from the source view. Each lookup throws if its id is absent or the view is of
 * another type.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HomeBrandListCardHolder_ViewBinding implements Unbinder {
  private HomeBrandListCardHolder target;

  public HomeBrandListCardHolder_ViewBinding(HomeBrandListCardHolder target, View source) {
    this.target = target;

    target.iv_card_background = Utils.findRequiredViewAsType(source, R.id.iv_card_background, "field 'iv_card_background'", ImageView.class);
    target.ll_brand_list = Utils.findRequiredViewAsType(source, R.id.ll_brand_list, "field 'll_brand_list'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeBrandListCardHolder target = this.target;
    // The target reference is dropped first, so any later unbind call fails here instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card_background = null;
    target.ll_brand_list = null;
  }
}
