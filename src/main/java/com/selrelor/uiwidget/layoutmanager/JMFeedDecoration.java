package com.selrelor.uiwidget.layoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps space pixels between the cards of a feed grid: half of it on each side of every card.
 */
public class JMFeedDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public JMFeedDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
