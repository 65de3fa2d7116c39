/*
 * Computes a grid's pixel height as rows times (item height plus divider) times density, capped at
 * 380 scaled-density units; a null view or adapter, or an empty adapter, gives 0.
 */
package com.jm.android.selrelor.tools;

import android.util.DisplayMetrics;
import android.widget.AdapterView;

public class AdapterHeightUtils {
    public static float computeGridHeight(AdapterView<?> view, int itemHeight,
            int columnCount, DisplayMetrics dis) {
        return computeGridHeight(view, itemHeight, 1, columnCount, dis);
    }

    public static float computeGridHeight(AdapterView<?> view, int itemHeight,
            int divid, int columnCount, DisplayMetrics dis) {
        float total = 0;
        if (view != null && view.getAdapter() != null
                && view.getAdapter().getCount() != 0) {
            // number of rows, rounded up
            int line = (view.getAdapter().getCount() + columnCount - 1) / columnCount;
            float maxHeight = 380 * dis.scaledDensity;
            // Example: 7 items in 3 columns make 3 rows; itemHeight 100, divid 1 and density 2
            // give (100 + 1) * 3 * 2 = 606, which stays below the cap of 760 when scaledDensity is
            // 2.
            total = (itemHeight + divid) * line * dis.density;
            total = total > maxHeight ? maxHeight : total;
        }
        return total;
    }
}
