/*
 * Connects DgCashierBack's cancel, ok and beauty views, found in a source view, to the dialog's
 * fields and routes clicks on all three to its single onClick. Each view is kept in a field so
 * that unbind can detach its listener later. The constructor is annotated to run on the UI thread,
 * and unbind may succeed only once per binding.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class DgCashierBack_ViewBinding implements Unbinder {
  private DgCashierBack target;

  private View view2131624295;

  private View view2131624296;

  private View view2131624119;

  @UiThread
  public DgCashierBack_ViewBinding(final DgCashierBack target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks the view type, so a layout mismatch shows up here as a binding error; the
    // debouncing listener drops rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    view2131624295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beauty' and method 'onClick'");
    target.beauty = Utils.castView(view, R.id.beauty_tv, "field 'beauty'", TextView.class);
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DgCashierBack target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ok = null;
    target.beauty = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // handlers.
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624296.setOnClickListener(null);
    view2131624296 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
  }
}
