/*
 * Static view helpers built mostly on the application context from AppContextHolder, covering
 * context validity checks, inflation, typed view lookup, dp/px conversion, screen size, toasts and
 * resource access. Conversions and screen size read the display of that application context rather
 * than of a particular activity. The toast helper keeps one static reference, so each new toast
 * cancels the previous one.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

public abstract class ViewUtils {

    public static Context getAppContext() {
        return AppContextHolder.getApplicationContext();
    }

    /**
     * 检查某个Activity或其他Context是否已失效
     */
    public static boolean isContextInvalid(Context context) {
        // A null context counts as invalid, and an activity is invalid when it is finishing or,
        // from API 17 on, destroyed; any other context is treated as valid.
        if(context == null) {
            return true;
        } else if(context instanceof Activity) {
            Activity activity = (Activity)context;
            boolean isDestroy = false;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroy = activity.isDestroyed();
            }
            return isDestroy || activity.isFinishing();
        }

        return false;
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) ViewUtils.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    public static float getDensity() {
        return ViewUtils.getAppContext().getResources()
                .getDisplayMetrics().density;
    }

    public static View inflate(Context context, int resId, ViewGroup root) {
        // attachToRoot follows whether a root is given, the same choice that LayoutInflater's
        // two-argument inflate makes.
        return inflate2(context, resId, root,
                root == null ? false : true);
    }

    public static View inflate2(Context context, int resId,
                               ViewGroup root, boolean attachToRoot) {
        // A null context returns null instead of throwing, so callers must null-check the view.
        if(context == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(resId, root, attachToRoot);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity context,
                                              final int resId) {
        // The cast is unchecked: asking for the wrong view type compiles but throws
        // ClassCastException where the result is assigned, and a missing id yields null.
        return (T) context.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, final int resId) {
        return (T) rootView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Dialog dialog, final int resId) {
        return (T) dialog.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(RecyclerView.ViewHolder viewHolder, final int resId) {
        return (T)viewHolder.itemView.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public static <P extends ViewGroup.LayoutParams> P getLayoutParams(View view) {
        if(view == null)
            return null;

        return (P)view.getLayoutParams();
    }

    public static int getHorizontalPadding(View view) {
        return view == null ? 0 : view.getPaddingLeft() + view.getPaddingRight();
    }

    public static int dpToPx(final float dipValue) {
        final float scale = getDensity();

        // Adding 0.5 before the int cast rounds to nearest, so 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /** The same as {@link #dpToPx(float)}, under the name some callers use. */
    public static int dp2px(final float dipValue) {
        return dpToPx(dipValue);
    }

    public static int pxToDp(final float pxValue) {
        final float scale = getDensity();

        // The same rounding in the other direction: 100 px at density 3 gives 33.3 + 0.5,
        // truncated to 33 dp.
        return (int) (pxValue / scale + .5f);
    }

    public static int[] getScreenSize() {
        @SuppressWarnings("deprecation")
        Display display = ViewUtils.getWindowManager().getDefaultDisplay();
        return new int[]{
                display.getWidth(), display.getHeight()
        };
    }

    public static int getScreenWidth() {
        return getScreenSize()[0];
    }

    public static int getScreenHeight() {
        return getScreenSize()[1];
    }

    public static int getStatusBarHeight() {
        // Unlike the other helpers here, this one reads BaseApplication's context and goes through
        // the tracking DisplayUtils.
        return DisplayUtils.getStatusBarHeight(BaseApplication.getAppContext());
    }

    /**
     * Held so the next showToast can cancel a toast still on screen; only the latest toast is
     * referenced.
     */
    private static Toast lastToast = null;

    public static void showToast(Context context, CharSequence text) {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
        // Built from the application context, so the static reference never holds an activity.
        lastToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static int getColor2(int colorResId) {
        // Resolved through the application's resources, so no activity theme applies to
        // theme-dependent colors or drawables.
        return getAppContext().getResources().getColor(colorResId);
    }

    public static Drawable getDrawable2(int drawableResId) {
        return getAppContext().getResources().getDrawable(drawableResId);
    }

    /**
     * 包裹字符串实现自动换行，如123456\n7890
     */
    public static String wrapText(String description, int limitLength, String lines) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        int lineLength = description.length();
        // Splits after limitLength characters and recurses while the remainder is still too long,
        // putting lines after each newline, so 1234567890 with limit 4 and empty lines becomes
        // 1234, newline, 5678, newline, 90. limitLength must be at least 1.
        if (lineLength > limitLength) {
            String str1 = description.substring(0, limitLength);
            String str2 = description.substring(limitLength);
            if (str2.length() > limitLength) {
                str2 = wrapText(str2, limitLength, lines);
            }
            description = str1 + "\n" + lines + str2;
        }
        return description;
    }
}
