/*
 * Contract for a tab indicator's item source: applies itself to a view and reports each item's
 * width by index.
 */
package com.jm.android.selrelor.home.indicator.view;

import android.view.View;

public interface TabIndicatorAdapter {
    void applyToView(View view);

    int getItemWidth(int index);
}
