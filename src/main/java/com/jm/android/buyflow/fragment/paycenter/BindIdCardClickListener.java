/*
 * Forwards a debounced click to BindIdCardFragment.onClick with the clicked view.
 * DebouncingOnClickListener drops clicks arriving before its previous click is released.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindIdCardClickListener extends DebouncingOnClickListener {
  final BindIdCardFragment_ViewBinding binding;
  final BindIdCardFragment fragment;

  BindIdCardClickListener(BindIdCardFragment_ViewBinding binding,
      BindIdCardFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
