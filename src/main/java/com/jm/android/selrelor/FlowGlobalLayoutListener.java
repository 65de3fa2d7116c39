/*
 * Sizes the two vertical detail lines of the flow screen to the combined height of the detail item
 * rows, once, after the first layout pass.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.ViewTreeObserver;

class FlowGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final FlowActivity activity;

    FlowGlobalLayoutListener(final FlowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs only for this layout pass and the heights
        // are not recomputed on later passes.
        activity.detailItemsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int itemHeight = 0;
        // The last child is left out of the sum. For example, children of 40, 60 and 50 px give
        // 100. With zero or one child the sum is 0.
        for (int i = 0; i < activity.detailItemsLayout.getChildCount() - 1; i++) {
            View v = activity.detailItemsLayout.getChildAt(i);
            itemHeight += v.getHeight();
        }
        activity.detailLineLeft.setHeight(itemHeight);
        activity.detailLineRight.setHeight(itemHeight);

    }
}
