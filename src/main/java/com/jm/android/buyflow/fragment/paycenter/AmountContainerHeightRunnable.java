/*
 * Caps the amount-info container's height at the space left in the pay content after the detail,
 * submit and auth areas, using measured heights, so the numbers only make sense once layout has
 * run.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.ViewGroup;

class AmountContainerHeightRunnable implements Runnable {
    final ConcisePayCenterFragment fragment;
    AmountContainerHeightRunnable(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        int maxHeight = fragment.simplePayContent.getHeight() - fragment.detailContainer.getHeight() - fragment.submitContainer.getHeight() - fragment.authLayout.getHeight();
        // For example 1000 - 300 - 100 - 50 leaves 550: a container 600 tall is set to 550, and
        // one 500 tall keeps its own height.
        if (fragment.mAmountInfoContainer.getHeight()>= maxHeight) {
            ViewGroup.LayoutParams lp = fragment.mAmountInfoContainer.getLayoutParams();
            lp.height = maxHeight;
            fragment.mAmountInfoContainer.setLayoutParams(lp);
        }
    }
}
