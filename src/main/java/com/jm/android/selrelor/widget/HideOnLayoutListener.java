/*
 * On every global layout pass, hides the view when it reports overflowing text and has no
 * overLineListener.
 */
package com.jm.android.selrelor.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 持有AutoHideTextView的引用，具体实现在AutoHideTextView中
 */
class HideOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AutoHideTextView view;

    HideOnLayoutListener(AutoHideTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        if (view.isOverflowing() && view.overLineListener == null) {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
