/*
 * Second Butter Knife debounced click handler for GroupTabHoverLayout. Accepted clicks go to the
 * same layout onClick with the clicked view.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupTabSecondClickListener extends DebouncingOnClickListener {
  final GroupTabHoverLayout_ViewBinding binding;
  final GroupTabHoverLayout layout;

  GroupTabSecondClickListener(GroupTabHoverLayout_ViewBinding binding, GroupTabHoverLayout layout) {
    this.binding = binding;
    this.layout = layout;
  }

  @Override
  public void doClick(View p0) {
    layout.onClick(p0);
  }
}
