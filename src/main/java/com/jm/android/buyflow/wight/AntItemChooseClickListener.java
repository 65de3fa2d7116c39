/*
 * Debounced click listener built with a view binding and its widget. Each click that passes the
 * debounce calls the widget's no-argument onClick.
 */
package com.jm.android.buyflow.wight;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AntItemChooseClickListener extends DebouncingOnClickListener {
  final AntItemChooseWight_ViewBinding binding;
  final AntItemChooseWight wight;

  AntItemChooseClickListener(AntItemChooseWight_ViewBinding binding, AntItemChooseWight wight) {
    this.binding = binding;
    this.wight = wight;
  }

  @Override
  public void doClick(View view) {
    wight.onClick();
  }
}
