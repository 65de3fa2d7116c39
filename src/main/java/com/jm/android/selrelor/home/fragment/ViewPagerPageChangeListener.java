/*
 * Pager listener for the home fragment. It logs scroll state changes and ignores scroll progress.
 * On page selection it notifies the fragment immediately, then posts a PageSelectRunnable to the
 * pager with a 500 ms delay to update the current position and select the page.
 */
package com.jm.android.selrelor.home.fragment;

import android.support.v4.view.ViewPager;

import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
  final HomeFragment fragment;

  ViewPagerPageChangeListener(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    SelrelorLogManager.getInstance().info("JM_BOOT", "onPageScrollStateChanged,state=" + state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    NBSEventTraceEngine.onPageSelectedEnter(position, this);
    SelrelorLogManager.getInstance().info("JM_BOOT",
        "onPageSelected," + "positon=" + position + ",mFragmentIndex=" + fragment.currentPosition
            + ",index=" + position);
    // At this point fragment.currentPosition still holds the old page. It changes only when the
    // delayed runnable runs, half a second later.
    fragment.dispatchPageSelected(position);
    // Selecting several pages in quick succession posts one runnable per selection. Each runnable
    // compares its position against whatever position was stored before it ran.
    fragment.mViewPager.postDelayed(new PageSelectRunnable(this, position), 500L);
    NBSEventTraceEngine.onPageSelectedExit();
  }
}
