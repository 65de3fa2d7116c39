/*
 * Binds the six views of a payment-result order row to the holder: order number, status,
 * horizontal product strip, quantity, total and status button. Unbind nulls all six.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.HorizontalListViewForClick;

public class PayResultOrderListAdapter$PayResultOrderListVH_ViewBinding implements Unbinder {
  private PayResultOrderListAdapter.PayResultOrderListVH target;

  public PayResultOrderListAdapter$PayResultOrderListVH_ViewBinding(PayResultOrderListAdapter.PayResultOrderListVH target,
      View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    // The product strip must be a HorizontalListViewForClick; a view of another class under this
    // id makes the lookup throw.
    target.orderProductListView = Utils.findRequiredViewAsType(source, R.id.order_product_layout, "field 'orderProductListView'", HorizontalListViewForClick.class);
    target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.order_quantity, "field 'orderQuantity'", TextView.class);
    target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    // orderStatusButton is typed as TextView, so any TextView subclass in the layout satisfies the
    // lookup.
    target.orderStatusButton = Utils.findRequiredViewAsType(source, R.id.order_status_button, "field 'orderStatusButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultOrderListAdapter.PayResultOrderListVH target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNumber = null;
    target.orderStatus = null;
    target.orderProductListView = null;
    target.orderQuantity = null;
    target.orderTotalPrice = null;
    target.orderStatusButton = null;
  }
}
