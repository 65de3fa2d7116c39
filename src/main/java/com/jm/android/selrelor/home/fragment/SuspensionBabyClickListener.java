/*
 * Debounced click listener that holds the view binding and target fragment. It forwards each click
 * that passes the base class's debouncing to onSuspensionBabyClick on the card fragment.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SuspensionBabyClickListener extends DebouncingOnClickListener {
  final HomeCardFragment_ViewBinding binding;
  final HomeCardFragment fragment;

  SuspensionBabyClickListener(HomeCardFragment_ViewBinding binding,
      HomeCardFragment target) {
    this.binding = binding;
    this.fragment = target;
  }

  @Override
  public void doClick(View view) {
    fragment.onSuspensionBabyClick();
  }
}
