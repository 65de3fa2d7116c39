/*
 * Connects FtCashierSimple's four view fields to views in the inflated layout and sends taps on
 * the pay button to its no-argument onClick; unbind undoes both.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.views.AutoHeightScrollView;
import com.jm.android.selrelor.views.UnableQuickClickButton;

public class FtCashierSimple_ViewBinding implements Unbinder {
  private FtCashierSimple target;

  private View payButtonView;

  /**
   * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
   * provide all four ids.
   */
  public FtCashierSimple_ViewBinding(final FtCashierSimple target, View source) {
    this.target = target;

    View view;
    target.mContentVg = Utils.findRequiredViewAsType(source, R.id.ft_payment_vg, "field 'mContentVg'", LinearLayout.class);
    target.mAutoScrollView = Utils.findRequiredViewAsType(source, R.id.auto_scroll_view, "field 'mAutoScrollView'", AutoHeightScrollView.class);
    target.mGoSubmitPayLl = Utils.findRequiredViewAsType(source, R.id.gosubmit_pay_ll, "field 'mGoSubmitPayLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gosubmit_pay, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.gosubmit_pay, "field 'mPayBtn'", UnableQuickClickButton.class);
    // The button is kept here so unbind can detach its click listener.
    payButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the re-enable it posts to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FtCashierSimple target = this.target;
    // A second unbind throws. Afterwards the fragment's fields are null, so code that touches them
    // after unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVg = null;
    target.mAutoScrollView = null;
    target.mGoSubmitPayLl = null;
    target.mPayBtn = null;

    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
