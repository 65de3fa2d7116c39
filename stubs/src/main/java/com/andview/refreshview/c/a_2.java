// Stand-in for XRefreshView's utilities (obfuscated com.andview.refreshview.c.a_2): time text formatting and the span of staggered items.
package com.andview.refreshview.c;

import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.Locale;

public class a_2 {

    /** Puts the count into a text such as "%d minutes ago"; a text without a placeholder stays as it is. */
    public static String a(String text, int count) {
        return String.format(Locale.getDefault(), text, count);
    }

    /** An item of the list takes one column; only the load-more footer spans the whole row. */
    public static void a(StaggeredGridLayoutManager.LayoutParams params) {
        params.setFullSpan(false);
    }
}
