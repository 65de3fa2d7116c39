/*
 * A generated ButterKnife binder for DetailShoppeView. The constructor assigns the six required
 * views from the source tree. unbind nulls them and throws on a second call.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class DetailShoppeView_ViewBinding implements Unbinder {
  private DetailShoppeView target;

  /**
   * Every lookup is required and type-checked, so a missing id or a wrong view class fails during
   * binding, with the quoted field name.
   */
  public DetailShoppeView_ViewBinding(DetailShoppeView target, View source) {
    this.target = target;

    target.detailShoppeLayout = Utils.findRequiredViewAsType(source, R.id.detail_shoppe_layout, "field 'detailShoppeLayout'", LinearLayout.class);
    target.currentCounterTitle = Utils.findRequiredViewAsType(source, R.id.current_counter_title, "field 'currentCounterTitle'", TextView.class);
    target.currentCounterAddress = Utils.findRequiredViewAsType(source, R.id.current_counter_address, "field 'currentCounterAddress'", TextView.class);
    target.currentCounterImg = Utils.findRequiredViewAsType(source, R.id.shoppe_img, "field 'currentCounterImg'", CompactImageView.class);
    // MixTagTextView comes from this view's own package, which is why it has no import.
    target.currentCounterTags = Utils.findRequiredViewAsType(source, R.id.service_charge_tag, "field 'currentCounterTags'", MixTagTextView.class);
    target.shoppeAttention = Utils.findRequiredViewAsType(source, R.id.shoppe_attention, "field 'shoppeAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailShoppeView target = this.target;
    // target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailShoppeLayout = null;
    target.currentCounterTitle = null;
    target.currentCounterAddress = null;
    target.currentCounterImg = null;
    target.currentCounterTags = null;
    target.shoppeAttention = null;
  }
}
