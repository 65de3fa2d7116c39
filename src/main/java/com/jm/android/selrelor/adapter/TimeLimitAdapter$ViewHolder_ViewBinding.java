/*
 * Connects the seven child views of a time-limit product cell to the fields of
 * TimeLimitAdapter.ViewHolder by view id, and clears them on unbind. The binding is made once per
 * holder, from the holder's constructor through ButterKnife.bind.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class TimeLimitAdapter$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TimeLimitAdapter.ViewHolder target;

  public TimeLimitAdapter$ViewHolder_ViewBinding(TimeLimitAdapter.ViewHolder target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException naming the field if the id is missing or has
    // another view type, so time_limit_item_layout must define all seven views.
    target.img = Utils.findRequiredViewAsType(source, R.id.time_limit_img, "field 'img'", CompactImageView.class);
    target.saleTag = Utils.findRequiredViewAsType(source, R.id.time_limit_sale_tag, "field 'saleTag'", TextView.class);
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.time_limit_commodity_name, "field 'commodityName'", TextView.class);
    target.soldout = Utils.findRequiredViewAsType(source, R.id.soldout, "field 'soldout'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.time_limit_price, "field 'price'", TextView.class);
    target.salePrice = Utils.findRequiredViewAsType(source, R.id.time_limit_sale_price, "field 'salePrice'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.time_limit_item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimeLimitAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the cell's views.
    target.img = null;
    target.saleTag = null;
    target.commodityName = null;
    target.soldout = null;
    target.price = null;
    target.salePrice = null;
    target.itemLayout = null;
  }
}
