/*
 * Hands each accepted click to ConcisePayCenterFragment.onClick with its source view.
 * DebouncingOnClickListener drops taps that come before the previous one is released.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConcisePayCenterClickListener5 extends DebouncingOnClickListener {
  final ConcisePayCenterFragment_ViewBinding binding;
  final ConcisePayCenterFragment fragment;

  ConcisePayCenterClickListener5(ConcisePayCenterFragment_ViewBinding binding,
      ConcisePayCenterFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
