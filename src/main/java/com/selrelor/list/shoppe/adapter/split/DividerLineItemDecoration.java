package com.selrelor.list.shoppe.adapter.split;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap of the given height under each row of a vertical list; with no last decoration, none
 * under the last row.
 */
public class DividerLineItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private boolean noLastDecoration;

    public DividerLineItemDecoration(int height) {
        this.height = height;
    }

    public void setNoLastDecoration(boolean noLastDecoration) {
        this.noLastDecoration = noLastDecoration;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, noLastDecoration && last ? 0 : height);
    }
}
