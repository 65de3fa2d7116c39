/*
 * Passes a click on to BindIdCardFragment.onClick with the source view, after
 * DebouncingOnClickListener has filtered out taps that come too close together.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindIdCardClickListenerTwo extends DebouncingOnClickListener {
  final BindIdCardFragment_ViewBinding binding;
  final BindIdCardFragment fragment;

  BindIdCardClickListenerTwo(BindIdCardFragment_ViewBinding binding,
      BindIdCardFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
