/*
 * Tab-click listener for the home page indicator. It logs the clicked position next to the
 * fragment's current one. Only when the clicked tab is already current does it ask the fragment to
 * select that page again.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.home.view.HomePageIndicatorView;
import com.jm.android.jumeisdk.SelrelorLogManager;

class HomePageIndicatorListener implements HomePageIndicatorView.OnTabClickListener {
  final HomeFragment fragment;

  HomePageIndicatorListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabClick(int currentPosition, View view) {
    SelrelorLogManager.getInstance()
        .info("TAG",
            "currentPosition=" + currentPosition + ",preposition = " + fragment.currentPosition);
    // Clicks on any other tab fall through with no action. For the current tab, selectPage gets
    // true and then false as its flags, unlike the false and computed pair used by
    // PageSelectRunnable.
    if (fragment.currentPosition == currentPosition) {
      fragment.selectPage(currentPosition, true, false);
    }
  }
}
