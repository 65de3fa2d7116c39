/*
 * Sends a click on to ConcisePayCenterFragment.onClick with the clicked view, after
 * DebouncingOnClickListener has discarded rapid repeat taps.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConcisePayCenterClickListener2 extends DebouncingOnClickListener {
  final ConcisePayCenterFragment_ViewBinding binding;
  final ConcisePayCenterFragment fragment;

  ConcisePayCenterClickListener2(ConcisePayCenterFragment_ViewBinding binding,
      ConcisePayCenterFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.onClick(source);
  }
}
