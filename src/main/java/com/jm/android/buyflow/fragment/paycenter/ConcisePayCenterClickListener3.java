/*
 * Relays a debounced click to ConcisePayCenterFragment.onClick, passing the source view.
 * DebouncingOnClickListener ignores repeat taps until its previous click is released.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConcisePayCenterClickListener3 extends DebouncingOnClickListener {
  final ConcisePayCenterFragment_ViewBinding binding;
  final ConcisePayCenterFragment fragment;

  ConcisePayCenterClickListener3(ConcisePayCenterFragment_ViewBinding binding,
      ConcisePayCenterFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
