/*
 * Adds a fixed bottom gap below every item in the list activity's recycler view.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class QAnswerListItemDecoration extends RecyclerView.ItemDecoration {

    final QAnswerListActivity activity;
    final int spacing;

    QAnswerListItemDecoration(QAnswerListActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set, so left, top and right keep their values; with spacing 12,
        // each item gets 12 pixels below it.
        outRect.bottom = spacing;
    }

}
