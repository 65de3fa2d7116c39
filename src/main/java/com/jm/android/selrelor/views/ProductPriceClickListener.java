/*
 * Debounced click listener for ProductPriceView. DebouncingOnClickListener drops rapid repeat
 * clicks, and each click that passes is handed, with its view, to ProductPriceView.onClick.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductPriceClickListener extends DebouncingOnClickListener {
  final ProductPriceView_ViewBinding binding;
  final ProductPriceView view;

  ProductPriceClickListener(ProductPriceView_ViewBinding binding, ProductPriceView view) {

    this.binding = binding;
    this.view = view;
  }

  @Override public void doClick(View view) {

    this.view.onClick(view);
  }
}
