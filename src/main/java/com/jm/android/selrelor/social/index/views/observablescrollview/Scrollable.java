/*
 * Contract for views that report scrolling to ObservableScrollViewCallbacks, take an intercepting
 * parent, and scroll vertically.
 */
package com.jm.android.selrelor.social.index.views.observablescrollview;

import android.view.ViewGroup;

/**
 * 能滚动的接口
 */
public interface Scrollable {

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();
}
