/*
 * Forwards a click to the card-list fragment's cancelCard with the clicked view.
 * DebouncingOnClickListener drops rapid repeat taps before doClick runs, so cancelCard runs once
 * per accepted click.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CardCancelClickListener extends DebouncingOnClickListener {
  final ConcisePayCenterCardListFragment_ViewBinding binding;
  final ConcisePayCenterCardListFragment fragment;

  CardCancelClickListener(ConcisePayCenterCardListFragment_ViewBinding binding,
      ConcisePayCenterCardListFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    fragment.cancelCard(source);
  }
}
