/*
 * Connects an AvailableProductDialogListAdapter.ViewHolder to its inflated row view through
 * ButterKnife's Unbinder contract. The constructor looks up four required child views in source
 * and stores each one on the holder, and unbind clears all four again. The constructor runs first,
 * and unbind can succeed once only.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class AvailableProductDialogListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailableProductDialogListAdapter.ViewHolder target;

  public AvailableProductDialogListAdapter$ViewHolder_ViewBinding(
      AvailableProductDialogListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if source has no view with this id or the view is not
    // of the given class, so a layout missing any of these views breaks here rather than later in
    // bind.
    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTip = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemTip'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailableProductDialogListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemTip = null;
    target.itemPrice = null;
  }
}
