package com.jm.android.selrelor.tools;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jm.android.selrelor.baselib.tools.ViewUtils;

/**
 * The view helpers of {@link ViewUtils} under the main app's package, with the forms its search
 * and dialog screens call.
 */
public abstract class DialogUtils extends ViewUtils {

    /** A dialog without a title that shows layoutId. */
    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null);
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        return inflateInto(parent, layoutId);
    }

    /** Inflates layoutId as the last children of parent. */
    public static View inflateInto(ViewGroup parent, int layoutId) {
        return inflate(parent.getContext(), layoutId, parent);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int px2dp(float px) {
        return pxToDp(px);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static String getString(Context context, int stringId) {
        return context.getString(stringId);
    }

    /** Width and height of the context's display, in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Left and right padding plus margins. */
    public static int getHorizontalInsets(View view) {
        if (view == null) {
            return 0;
        }
        int insets = view.getPaddingLeft() + view.getPaddingRight();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            insets += lp.leftMargin + lp.rightMargin;
        }
        return insets;
    }

    /** Top and bottom padding plus margins. */
    public static int getVerticalInsets(View view) {
        if (view == null) {
            return 0;
        }
        int insets = view.getPaddingTop() + view.getPaddingBottom();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            insets += lp.topMargin + lp.bottomMargin;
        }
        return insets;
    }

    /** The width view asks for when nothing limits it. */
    public static int measureWidth(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }
}
