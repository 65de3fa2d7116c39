/*
 * Binds FtCashierAmount's price text and price row by id, and sends clicks on the price text to
 * target.onClick inside instrumentation enter and exit calls. unbind clears both fields and the
 * click listener, and it can run only once.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class FtCashierAmount_ViewBinding implements Unbinder {
  private FtCashierAmount target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View orderPriceView;

  public FtCashierAmount_ViewBinding(final FtCashierAmount target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.order_price, "field 'mOrderPriceTv' and method 'onClick'");
    target.mOrderPriceTv = Utils.castView(view, R.id.order_price, "field 'mOrderPriceTv'", TextView.class);
    orderPriceView = view;
    // The debouncing listener drops a repeated click that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mOrderPriceVg = Utils.findRequiredViewAsType(source, R.id.order_price_vg, "field 'mOrderPriceVg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FtCashierAmount target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderPriceTv = null;
    target.mOrderPriceVg = null;

    // Removing the listener stops later clicks from reaching the unbound fragment.
    orderPriceView.setOnClickListener(null);
    orderPriceView = null;
  }
}
