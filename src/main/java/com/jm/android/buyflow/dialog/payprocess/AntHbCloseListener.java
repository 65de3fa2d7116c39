/*
 * Forwards each debounced click to DgAntHb's no-argument onClick.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AntHbCloseListener extends DebouncingOnClickListener {
  final DgAntHb_ViewBinding binding;
  final DgAntHb target;

  AntHbCloseListener(DgAntHb_ViewBinding binding, DgAntHb target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    // The clicked view is not passed on, so the target cannot tell which view was tapped.
    target.onClick();

  }
}
