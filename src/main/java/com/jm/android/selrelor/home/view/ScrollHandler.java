/*
 * A Handler subclass that only keeps a reference to a scroll-listening horizontal scroll view.
 */
package com.jm.android.selrelor.home.view;

import android.os.Handler;

class ScrollHandler extends Handler {

    final ScrollListenerHorizontalScrollView view;

    ScrollHandler(ScrollListenerHorizontalScrollView view) {
        this.view = view;
    }
}
