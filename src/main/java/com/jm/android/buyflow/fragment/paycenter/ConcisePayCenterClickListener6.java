/*
 * Routes a click to ConcisePayCenterFragment.onClick with the source view, after debouncing.
 * Repeat taps before the previous click is released never reach doClick.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConcisePayCenterClickListener6 extends DebouncingOnClickListener {
  final ConcisePayCenterFragment_ViewBinding binding;
  final ConcisePayCenterFragment fragment;

  ConcisePayCenterClickListener6(ConcisePayCenterFragment_ViewBinding binding,
      ConcisePayCenterFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
