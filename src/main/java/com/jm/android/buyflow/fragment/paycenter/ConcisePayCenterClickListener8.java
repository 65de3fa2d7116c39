/*
 * Invokes ConcisePayCenterFragment.onClick with the source view for each click that
 * DebouncingOnClickListener lets through. Taps made too close together are discarded.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConcisePayCenterClickListener8 extends DebouncingOnClickListener {
  final ConcisePayCenterFragment_ViewBinding binding;
  final ConcisePayCenterFragment fragment;

  ConcisePayCenterClickListener8(ConcisePayCenterFragment_ViewBinding binding,
      ConcisePayCenterFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
