/*
 * Forwards every global layout pass of the observed view tree to the tab indicator, which then
 * recomputes its bounds.
 */
package com.jm.android.buyflow.views;

import android.view.ViewTreeObserver;

class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BuyFlowTabLayout.TabIndicator indicator;
    IndicatorLayoutListener(BuyFlowTabLayout.TabIndicator indicator){
        this.indicator = indicator;
    }
    @Override
    public void onGlobalLayout() {
        this.indicator.updateIndicatorBounds();
    }
}
