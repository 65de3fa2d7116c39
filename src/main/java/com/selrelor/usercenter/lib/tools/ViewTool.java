/*
 * Small static helpers for views: typed view lookup, dp-to-pixel conversion, set-or-clear text and
 * batch visibility changes.
 */
package com.selrelor.usercenter.lib.tools;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

public class ViewTool {

    public static <V extends View> V getView(View v, int id) {
        // Unchecked cast: a mismatched type surfaces as a ClassCastException where the caller
        // assigns the result.
        return (V) v.findViewById(id);
    }

    public static <V extends View> V getView(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }

    public static int dipToPixels(int width) {
        Resources r = AppContextHolder.getApplicationContext().getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, r.getDisplayMetrics());
        // The cast truncates: 10 dp at density 2.625 gives 26.25, returned as 26.
        return (int) px;
    }

    /**
     * Returns whether text was shown; null or empty content clears the view and returns false.
     */
    public static boolean showTextOrClear(TextView textView, CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
            return true;
        }

        textView.setText("");
        return false;
    }

    public static void setInvisible(View... views) {
        internalBatchChangeVisibility(View.INVISIBLE, views);
    }

    public static void setVisible(View... views) {
        internalBatchChangeVisibility(View.VISIBLE, views);
    }

    public static void setGone(View... views) {
        internalBatchChangeVisibility(View.GONE, views);
    }

    private static void internalBatchChangeVisibility(int visibility, View... views) {
        // Views are changed in argument order; there is no null check, so a null element throws.
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
