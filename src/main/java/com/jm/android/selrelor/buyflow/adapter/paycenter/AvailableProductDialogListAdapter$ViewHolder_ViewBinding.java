/*
 * Wires the four views of an available-product row into a ViewHolder's fields and clears them
 * again on unbind. The constructor looks up each view by id under the given source view and casts
 * it. Unbind then nulls the same fields and may run only once.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class AvailableProductDialogListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AvailableProductDialogListAdapter.ViewHolder target;

  public AvailableProductDialogListAdapter$ViewHolder_ViewBinding(
      AvailableProductDialogListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTip = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemTip'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailableProductDialogListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.itemTitle = null;
    target.itemTip = null;
    target.itemPrice = null;
  }
}
