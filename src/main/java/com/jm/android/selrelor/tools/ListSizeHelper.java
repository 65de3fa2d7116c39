package com.jm.android.selrelor.tools;

import android.util.DisplayMetrics;
import android.widget.AdapterView;

public class ListSizeHelper {
    public static float measureListWidth(AdapterView<?> listView, int itemWidthDp, int horizontalSpacingDp, DisplayMetrics displayMetrics) {
        return measureGridWidth(listView, itemWidthDp, 1, horizontalSpacingDp, displayMetrics);
    }

    public static float measureGridWidth(AdapterView<?> gridView, int itemWidthDp, int numColumns, int horizontalSpacingDp, DisplayMetrics displayMetrics) {
        if(gridView != null && gridView.getAdapter() != null && gridView.getAdapter().getCount() != 0) {
            // Row count is count / numColumns rounded up. For 7 items in 3 columns that
            // is 3. A numColumns of 0 throws ArithmeticException.
            int count = (gridView.getAdapter().getCount() + numColumns - 1) / numColumns;
            // capped at 380 scaled pixels
            float maxWidth = 380.0F * displayMetrics.scaledDensity;
            // Example: 3 rows of 100dp items with 10dp spacing at density 2 gives 3 × 110 × 2 =
            // 660px.
            float width = count * (itemWidthDp + horizontalSpacingDp) * displayMetrics.density;
            return width > maxWidth?maxWidth:width;
        } else {
            // A null view, a null adapter or an empty adapter gives 0.
            return 0.0F;
        }
    }
}
