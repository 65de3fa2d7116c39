/*
 * Butter Knife binding for JmBottomDialog. It finds the delete and cancel buttons under the given
 * root view and stores the delete button in btnDelete. It wires both buttons to the dialog's
 * handlers through debouncing click listeners, with instrumentation enter and exit calls around
 * each handler. unbind reverses this once; a second call throws.
 */
package com.jm.android.selrelor.usercenter.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class JmBottomDialog_ViewBinding implements Unbinder {
  private JmBottomDialog target;

  private View deleteView;

  private View cancelView;

  public JmBottomDialog_ViewBinding(JmBottomDialog target) {
    // With no root given, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public JmBottomDialog_ViewBinding(final JmBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_collect_product_btn_delete, "field 'btnDelete' and method 'onConfirmDelete'");
    target.btnDelete = Utils.castView(view, R.id.dialog_collect_product_btn_delete, "field 'btnDelete'", Button.class);
    deleteView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onConfirmDelete();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_collect_product_btn_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    JmBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.btnDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
