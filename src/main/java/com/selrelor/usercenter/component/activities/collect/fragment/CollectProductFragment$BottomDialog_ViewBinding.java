package com.selrelor.usercenter.component.activities.collect.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class CollectProductFragment$BottomDialog_ViewBinding implements Unbinder {
  private CollectProductFragment.BottomDialog target;

  private View viewConfirm;

  private View viewCancel;

  public CollectProductFragment$BottomDialog_ViewBinding(final CollectProductFragment.BottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_no_sale, "field 'btnDelete' and method 'onConfirmDelete'");
    target.btnDelete = Utils.castView(view, R.id.btn_confirm_no_sale, "field 'btnDelete'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_no_sale, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    CollectProductFragment.BottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
