/*
 * Static helpers that wrap Android view, resource and display-metric calls so callers get typed
 * views, inflated layouts, a title-less dialog, toasts, unit conversions and the summed paddings
 * or margins of a view. The class holds no state, so its calls need no particular order.
 */
package com.selrelor.list.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

/**
 * View and size helpers of the list module: view lookup, layout inflation, dp/px conversion,
 * screen size, paddings and margins. Sizes without a Context use the system display metrics.
 */
public class UIUtils {

    /**
     * The private constructor keeps the class from being instantiated, since it has only static
     * methods.
     */
    private UIUtils() {
    }

    /**
     * The cast to T is unchecked, so a wrong target type shows up as a ClassCastException where
     * the caller assigns the result, not here; an id that is not found yields null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }

    /**
     * Inflates the layout into the group and returns the group.
     */
    public static View bindLayout(ViewGroup group, int layoutId) {
        // Passing true attaches the inflated views to the group, which is why inflate hands back
        // the group instead of the new layout's root.
        return LayoutInflater.from(group.getContext()).inflate(layoutId, group, true);
    }

    /**
     * Inflates the layout with no parent.
     */
    public static View bindLayout(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflate(Context context, int layoutId) {
        // With a null parent the root's layout_* attributes have nothing to resolve against, so
        // they are dropped until the view gets layout params of its own.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * A dialog with no title whose content is the given layout.
     */
    public static Dialog getDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, otherwise the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dip) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28px.
        return (int) (dip * getDensity() + 0.5f);
    }

    public static int px2dip(float px) {
        // The rounding works the same way in reverse: 28px at density 2.75 is about 10.18, plus
        // 0.5 truncates to 10dp.
        return (int) (px / getDensity() + 0.5f);
    }

    public static int sp2px(float sp) {
        // applyDimension scales by scaledDensity, which includes the user's font-size setting, and
        // the cast truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen width and height in pixels, in that order.
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(int drawableId) {
        // The drawable is resolved through the application context from AppContextHolder, so any
        // theme attributes in it follow the application theme, not an activity's.
        return ContextCompat.getDrawable(com.jm.android.selrelor.baselib.tools.AppContextHolder.getApplicationContext(), drawableId);
    }

    public static float getDimensionPixelSize(Context context, int dimenId) {
        // getDimensionPixelSize already rounds to whole pixels, with at least 1 pixel for a
        // nonzero size, and the float return only widens that int.
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static ViewGroup.LayoutParams getLayoutParams(View view) {
        return view.getLayoutParams();
    }

    public static int getHorizontalPadding(View view) {
        return view.getPaddingLeft() + view.getPaddingRight();
    }

    public static int getVerticalPadding(View view) {
        return view.getPaddingTop() + view.getPaddingBottom();
    }

    public static int getHorizontalMargin(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only MarginLayoutParams carry margins, so a view with plain LayoutParams or with none at
        // all (null fails instanceof) counts as having zero margin.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            return margin.leftMargin + margin.rightMargin;
        }
        return 0;
    }
}
