/*
 * Runnable holding a list view and a target position captured at construction; running it scrolls
 * the view there.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.controls.HorizontialListView;

final class HorizontalListScrollTaskAlt implements Runnable {
    final HorizontialListView listView;
    final int scrollPosition;

    HorizontalListScrollTaskAlt(HorizontialListView view, int i) {
        this.listView = view;
        this.scrollPosition = i;
    }

    @Override
    public void run() {
        listView.scrollTo(scrollPosition);
    }
}
