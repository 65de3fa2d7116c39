/*
 * Debounced click binding for a SkuSelectPopView; each click the base class lets through goes to
 * the view's own onClick with the clicked view.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkuPopThirdClickListener extends DebouncingOnClickListener {
  final SkuSelectPopView view;
  final SkuSelectPopView_ViewBinding  binding;

  SkuPopThirdClickListener(SkuSelectPopView_ViewBinding  binding1, SkuSelectPopView  skuSelectPopView) {
    super();
    this.binding = binding1;
    this.view = skuSelectPopView;
  }

  @Override
  public void doClick(View view) {
    this.view.onClick(view);
  }
}
