/*
 * Relays a debounced click, with the clicked view, to the DgCashierBack onClick that the Beauty
 * and Cancel listeners also call.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CashierBackOkListener extends DebouncingOnClickListener {
  final DgCashierBack_ViewBinding binding;
  final DgCashierBack target;

  CashierBackOkListener(DgCashierBack_ViewBinding binding, DgCashierBack target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onClick(p0);

  }
}
