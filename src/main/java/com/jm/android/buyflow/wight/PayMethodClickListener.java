/*
 * Debounced click listener built with a view binding and its widget. Each click that passes the
 * debounce calls the widget's no-argument onClick.
 */
package com.jm.android.buyflow.wight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PayMethodClickListener extends DebouncingOnClickListener {
  final PayMethodItemWight_ViewBinding binding;
  final PayMethodItemWight wight;

  PayMethodClickListener(PayMethodItemWight_ViewBinding binding,
      PayMethodItemWight wight) {
    this.binding = binding;
    this.wight = wight;
  }

  @Override
  public void doClick(View view) {
    wight.onClick();
  }
}
