/*
 * Attaches the single goods icon view of an order-strip cell to its holder and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayResultOrderListDetailAdapter$PayResultOrderListDetailVH_ViewBinding implements Unbinder {
  private PayResultOrderListDetailAdapter.PayResultOrderListDetailVH target;

  public PayResultOrderListDetailAdapter$PayResultOrderListDetailVH_ViewBinding(PayResultOrderListDetailAdapter.PayResultOrderListDetailVH target,
      View source) {
    this.target = target;

    // Required lookup: a cell layout without goods_icon makes ButterKnife throw, quoting the field
    // description.
    target.goods_icon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goods_icon'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    PayResultOrderListDetailAdapter.PayResultOrderListDetailVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_icon = null;
  }
}
