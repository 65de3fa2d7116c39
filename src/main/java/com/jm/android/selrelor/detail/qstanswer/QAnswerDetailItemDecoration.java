/*
 * Adds a fixed bottom gap below every item in the detail activity's recycler view.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class QAnswerDetailItemDecoration extends RecyclerView.ItemDecoration {

    final QAnswerDetailActivity activity;
    final int spacing;

    QAnswerDetailItemDecoration(QAnswerDetailActivity activity, int spacing){
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set, so left, top and right keep their values; with spacing 8,
        // each item gets 8 pixels below it.
        outRect.bottom = spacing;
    }

}
