/*
 * Binds DgCashierBack's cancel and ok buttons and its foot-tip text view, and sends clicks on all
 * three to the dialog's single onClick, which tells them apart by view id. The listeners are
 * debounced, so a quick double tap triggers one action. unbind nulls the fields, detaches the
 * three listeners and throws if it is called twice.
 */
package com.jm.android.selrelor.buyflow.dialog.payprocess;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DgCashierBack_ViewBinding implements Unbinder {
  private DgCashierBack target;

  private View cancelView;
  private View okView;
  private View beautyView;

  public DgCashierBack_ViewBinding(DgCashierBack target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, so the dialog layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beauty' and method 'onClick'");
    target.beauty = Utils.castView(view, R.id.beauty_tv, "field 'beauty'", TextView.class);
    beautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets a second call see the cleared state and fail.
    DgCashierBack target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.ok = null;
    target.beauty = null;

    // The views are cleared through the binding's own references because the target's fields were
    // already nulled above.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    beautyView.setOnClickListener(null);
    beautyView = null;
  }
}
