package com.selrelor.list.active.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;

public class ShelfItemDecoration extends RecyclerView.ItemDecoration {
    private int space = ScreenUtils.dpToPx(5f);
    private int space1 = ScreenUtils.dpToPx(8f);

    /**
     * @param outRect: Rect to receive the output.
     * @param view:    The child view to decorate
     * @param parent:  RecyclerView this ItemDecoration is decorating
     * @param state:   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column index comes from the ls_tag_index tag, not the adapter position. The tag must
        // hold an Integer, and untagged views get no offsets.
        int position;
        if (view.getTag(R.id.ls_tag_index) != null) {
            position = (int) view.getTag(R.id.ls_tag_index);
        } else {
            position = -1;
        }
        if (position == -1) {//没有索引时无效果
            return;
        }
        // Two columns are assumed, with even indices on the left. The outer edge gets 8dp and each
        // inner edge gets half of 5dp, so the gap between the columns totals about 5dp.
        if (position % 2 == 0) {
            outRect.left = space1;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space1;
        }
        outRect.top = space;
    }
}
