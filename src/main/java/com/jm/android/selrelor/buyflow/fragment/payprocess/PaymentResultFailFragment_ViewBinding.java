/*
 * Binds PaymentResultFailFragment's three TextViews from an inflated layout and wires clicks on
 * the look-order and go-to-main views to its onClick. unbind reverses all of this and may run only
 * once.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PaymentResultFailFragment_ViewBinding implements Unbinder {
  private PaymentResultFailFragment target;

  /**
   * Holds the look-order view so unbind can remove its click listener later.
   */
  private View view2131758921;
  private View view2131758922;

  public PaymentResultFailFragment_ViewBinding(final PaymentResultFailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, so the layout must contain all
    // three ids.
    target.failTipTextView = Utils.findRequiredViewAsType(source, R.id.failed_tips, "field 'failTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_order, "field 'mLookOrder' and method 'onClick'");
    target.mLookOrder = Utils.castView(view, R.id.look_order, "field 'mLookOrder'", TextView.class);
    view2131758921 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_main, "field 'mGotoMain' and method 'onClick'");
    target.mGotoMain = Utils.castView(view, R.id.goto_main, "field 'mGotoMain'", TextView.class);
    view2131758922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentResultFailFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failTipTextView = null;
    target.mLookOrder = null;
    target.mGotoMain = null;

    // Detaching the listeners drops the views' references back to the fragment through the
    // anonymous listeners.
    view2131758921.setOnClickListener(null);
    view2131758921 = null;
    view2131758922.setOnClickListener(null);
    view2131758922 = null;
  }
}
