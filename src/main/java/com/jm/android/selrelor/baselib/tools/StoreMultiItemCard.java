package com.jm.android.selrelor.baselib.tools;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Filled shapes that the cards and tab bar use as backgrounds (badges, tags, labels).
 */
public class StoreMultiItemCard {

    /** A filled oval of the given colour (a dot when the view is square). */
    public static Drawable createCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** A filled rectangle with corners of the given radius in pixels. */
    public static Drawable createRoundedDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** The same as {@link #createRoundedDrawable(int, int)}, under the name some callers use. */
    public static Drawable createShape(int radius, int color) {
        return createRoundedDrawable(radius, color);
    }
}
