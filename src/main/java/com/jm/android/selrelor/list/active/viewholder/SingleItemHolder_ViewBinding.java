/*
 * Looks up each of the eleven product-cell views by id, checks its type and assigns it to the
 * matching holder field. A missing or mistyped view fails at construction. unbind clears the
 * target reference first, then nulls every field, and throws if called again.
 */
package com.jm.android.selrelor.list.active.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.list.view.PriceTextView;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class SingleItemHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private SingleItemHolder target;

  public SingleItemHolder_ViewBinding(SingleItemHolder target, View source) {
    this.target = target;

    // Each quoted field name is used in the error message when that lookup fails.
    target.good_icon = Utils.findRequiredViewAsType(source, R.id.good_icon, "field 'good_icon'", CompactImageView.class);
    target.good_sell_out = Utils.findRequiredViewAsType(source, R.id.good_sell_out, "field 'good_sell_out'", TextView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", ImageView.class);
    target.good_title = Utils.findRequiredViewAsType(source, R.id.good_title, "field 'good_title'", MixTextView.class);
    target.good_tips = Utils.findRequiredViewAsType(source, R.id.good_tips, "field 'good_tips'", TextView.class);
    target.good_price = Utils.findRequiredViewAsType(source, R.id.good_price, "field 'good_price'", PriceTextView.class);
    target.bottom_hole_left = Utils.findRequiredViewAsType(source, R.id.bottom_hole_left, "field 'bottom_hole_left'", TextView.class);
    target.bottom_hole_right = Utils.findRequiredViewAsType(source, R.id.bottom_hole_right, "field 'bottom_hole_right'", TextView.class);
    target.add_shopcar = Utils.findRequiredViewAsType(source, R.id.add_shopcar, "field 'add_shopcar'", UnableQuickClickTextView.class);
    target.add_shopcar_container = Utils.findRequiredViewAsType(source, R.id.add_shopcar_container, "field 'add_shopcar_container'", UnableQuickClickLinearLayout.class);
    target.good_promote_container = Utils.findRequiredViewAsType(source, R.id.good_promote_container, "field 'good_promote_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SingleItemHolder target = this.target;
    // A second unbind finds null here and throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.good_icon = null;
    target.good_sell_out = null;
    target.video_icon = null;
    target.good_title = null;
    target.good_tips = null;
    target.good_price = null;
    target.bottom_hole_left = null;
    target.bottom_hole_right = null;
    target.add_shopcar = null;
    target.add_shopcar_container = null;
    target.good_promote_container = null;
  }
}
