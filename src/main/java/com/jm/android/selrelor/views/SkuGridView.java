/*
 * A GridView that ignores the height its parent offers and measures tall enough to show every row,
 * so the grid itself does not need to scroll.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SkuGridView extends GridView {
    public SkuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SkuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the size must fit in the remaining 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
