/*
 * Spaces the items of the adapter's recommendation ranges as a two-column grid with 4dp gaps.
 * Items outside every range get no offsets.
 */
package com.jm.android.buyflow.views.shopcar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.jm.android.buyflow.adapter.shopcar.ShopCarAdapter;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter must be a ShopCarAdapter. Each range is an inclusive pair of adapter
        // positions, and an item at an even offset from the range start goes in the left column.
        ShopCarAdapter adapter = (ShopCarAdapter) parent.getAdapter();
        Pair<Integer, Integer>[] positionPair = adapter.getRecommendRanges();
        if (positionPair == null)
            return;
        for (int i = 0; i < positionPair.length; i++) {
            if (positionPair[i] != null && position >= positionPair[i].first && position <= positionPair[i].second) {
                boolean isLeft = (position - positionPair[i].first) % 2 == 0;
                int count = positionPair[i].second - positionPair[i].first + 1;
                // The last row holds the final two items of an even-sized range or the final item
                // of an odd-sized one. For example, range 10..15 gives 14 and 15, and range 10..14
                // gives 14. The row only gets bottom space when no non-null range follows.
                boolean isLastRow = (count <= 2 || position > positionPair[i].second - (count % 2 == 0 ? 2 : 1)) && (i >= positionPair.length - 1 || positionPair[i + 1] == null);
                int dividerWidth = ScreenUtils.dpToPx(4f);
                outRect.left = outRect.top = dividerWidth;
                outRect.right = isLeft ? 0 : dividerWidth;
                outRect.bottom = isLastRow ? dividerWidth : 0;
                return;
            }
        }
    }
}
