/*
 * Keeps a circle page indicator in step with its ViewPager. On each page selection it stops any
 * running animations, gives the previously selected dot the unselected background and plays the
 * out animation on it. It then gives the new dot the selected background and plays the in
 * animation. The indicator's selectedPosition links one selection to the next. Scroll offsets and
 * scroll state changes are ignored.
 */
package com.jm.android.selrelor.views;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CirclePageChangeListener implements ViewPager.OnPageChangeListener {
  final CircleIndicator indicator;

  CirclePageChangeListener(CircleIndicator indicator) {
    this.indicator = indicator;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    NBSEventTraceEngine.onPageSelectedEnter(position, this);
    // With no adapter or zero pages there are no dots to update, so the trace exit is called and
    // the method returns early.
    if (indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
      NBSEventTraceEngine.onPageSelectedExit();
      return;
    }
    // end() jumps a running animator to its final values before cancel, so a dot caught
    // mid-animation is not left in an in-between state when the animator is retargeted.
    if (indicator.animatorOut.isRunning()) {
      indicator.animatorOut.end();
      indicator.animatorOut.cancel();
    }

    if (indicator.animatorIn.isRunning()) {
      indicator.animatorIn.end();
      indicator.animatorIn.cancel();
    }

    // A negative selectedPosition means no dot is selected yet, so only the new dot is updated.
    // For example, moving from page 1 to page 3 marks dot 1 unselected and animates it out, marks
    // dot 3 selected and animates it in, then stores 3.
    if (indicator.selectedPosition >= 0) {
      View currentIndicator = indicator.getChildAt(indicator.selectedPosition);
      if (currentIndicator != null) {
        currentIndicator.setBackgroundResource(indicator.unselectedDrawableResId);
        indicator.animatorOut.setTarget(currentIndicator);
        indicator.animatorOut.start();
      }
    }

    // getChildAt returns null for an index with no child, so a page without a dot is skipped but
    // is still recorded as selected.
    View selectedIndicator = indicator.getChildAt(position);
    if (selectedIndicator != null) {
      selectedIndicator.setBackgroundResource(indicator.selectedDrawableResId);
      indicator.animatorIn.setTarget(selectedIndicator);
      indicator.animatorIn.start();
    }

    indicator.selectedPosition = position;
    NBSEventTraceEngine.onPageSelectedExit();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
