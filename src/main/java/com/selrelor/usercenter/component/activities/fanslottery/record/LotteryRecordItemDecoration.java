package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates the lottery record cards with a gap of 10dp above every card but the first.
 */
public class LotteryRecordItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(10 * view.getResources().getDisplayMetrics().density);
        outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? gap : 0, 0, 0);
    }
}
