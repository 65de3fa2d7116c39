/*
 * Same forwarding as the first listener: after the debouncing base class lets a click through, the
 * clicked view goes to the shop bottom view's click method.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BottomViewClickListener2 extends DebouncingOnClickListener {
  final PayCenterShopBottomView_ViewBinding binding;
  final PayCenterShopBottomView view;

  BottomViewClickListener2(PayCenterShopBottomView_ViewBinding binding,
      PayCenterShopBottomView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View clickedView) {
    view.click(clickedView);
  }
}
