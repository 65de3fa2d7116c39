/*
 * Keeps a CircleIndicator in step with its ViewPager's adapter. When the data set changes and the
 * page count differs from the indicator's child count, it picks the selected position and asks the
 * indicator to rebuild.
 */
package com.jm.android.selrelor.views;

import android.database.DataSetObserver;

class CircleIndicatorDataObserver extends DataSetObserver {

    final CircleIndicator indicator;

    CircleIndicatorDataObserver(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (indicator.viewPager == null) {
            return;
        }

        int itemCount = indicator.viewPager.getAdapter().getCount();
        if (itemCount == indicator.getChildCount()) {
            return;
        } else if (indicator.selectedPosition < itemCount) {
            indicator.selectedPosition = indicator.viewPager.getCurrentItem();
        } else {
            indicator.selectedPosition = -1;
        }

        indicator.rebuildIndicators();
    }
}
