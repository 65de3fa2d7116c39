/*
 * Attaches the six views of an order group row, from order number and status to the product strip
 * and the action button, to PayResultOrderListAdapter.PayResultOrderListVH. unbind clears every
 * one of them, and the holder must not use them after that.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.HorizontalListViewForClick;

public class PayResultOrderListAdapter$PayResultOrderListVH_ViewBinding implements Unbinder {
  private PayResultOrderListAdapter.PayResultOrderListVH holder;

  public PayResultOrderListAdapter$PayResultOrderListVH_ViewBinding(PayResultOrderListAdapter.PayResultOrderListVH holder,
      View source) {
    this.holder = holder;

    // A missing id or a wrong view type throws at once, with the quoted field name in the message.
    holder.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    holder.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    // The product strip must be a HorizontalListViewForClick. Every other view here must be a
    // TextView.
    holder.orderProductListView = Utils.findRequiredViewAsType(source, R.id.order_product_layout, "field 'orderProductListView'", HorizontalListViewForClick.class);
    holder.orderQuantity = Utils.findRequiredViewAsType(source, R.id.order_quantity, "field 'orderQuantity'", TextView.class);
    holder.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    holder.orderStatusButton = Utils.findRequiredViewAsType(source, R.id.order_status_button, "field 'orderStatusButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultOrderListAdapter.PayResultOrderListVH holder = this.holder;
    // A second unbind throws because the stored holder is already null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.orderNumber = null;
    holder.orderStatus = null;
    holder.orderProductListView = null;
    holder.orderQuantity = null;
    holder.orderTotalPrice = null;
    holder.orderStatusButton = null;
  }
}
