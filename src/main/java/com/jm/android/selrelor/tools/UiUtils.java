/*
 * Static view and display helpers plus price text formatting. Methods with no Context parameter
 * use SelreLorApplication.getAppContext(), so their density, inflater and window manager belong to
 * the application, not to an Activity. showToast keeps one shared Toast, so each new message
 * replaces the previous one.
 */
package com.jm.android.selrelor.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

public abstract class UiUtils {

    public static Context getContext() {
        return SelreLorApplication.getAppContext();
    }

    /**
     * use {@link android.app.Activity#getWindowManager()}
     */
    @Deprecated
    public static WindowManager getWindowManager() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return manager;
    }

    /**
     * access window manager from Context
     */
    public static WindowManager getWindowManager(Context context) {
        // A null context gives null instead of throwing.
        return context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Deprecated
    public static float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    @Deprecated
    public static LayoutInflater getLayoutInflater() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater;
    }

    /**
     * {@link android.app.Activity#findViewById(int)} 的泛型版本
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity context, int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) context.findViewById(id);
    }

    /**
     * {@link View#findViewById(int)} 的泛型版本
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }

    public static <P extends ViewGroup.LayoutParams> P getLayoutParams(View view) {
        // P must match the view's actual LayoutParams class, or the caller gets
        // ClassCastException.
        return (P) view.getLayoutParams();
    }

    /**
     * 把资源文件映射为View对象
     *
     * @param id xml resource file id
     */
    public static View inflate(int id) {
        // Chains to inflate(id, null, false), so the root element gets no LayoutParams from a
        // parent.
        return inflate(id, null);
    }

    public static View inflate(int id, ViewGroup parent) {
        return inflate(id, parent, false);
    }

    public static View inflate(int id, ViewGroup parent, boolean attachToRoot) {
        // Uses the application-context inflater, so the application's theme applies rather than an
        // Activity's.
        View view = getLayoutInflater().inflate(id, parent, attachToRoot);
        return view;
    }

    public static int dpToPx(float dipValue) {
        final float scale = getDensity();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, hence 21.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = getWindowManager(context);
        if (windowManager == null) {
            // A null context yields {0, 0}.
            return new int[]{0, 0};
        }
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    @Deprecated
    public static int[] getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        return new int[]{display.getWidth(), display.getHeight()};
    }

    public static int getStatusBarHeight() {
        return DisplayUtils.getStatusBarHeight(SelreLorApplication.appContext);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when nothing has focus, which makes this line
                // throw; the catch then sets the window's soft input mode to always hidden.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    private static Toast currentToast;

    @SuppressLint("ShowToast")
    public static void showToast(Context context, CharSequence message) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing;
        // currentToast is static, so every caller shares it.
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        currentToast.show();

    }

    /**
     * 判断是否显示价格，有"-1"则不显示
     *
     * @param price
     * @return true有效,false无效
     */
    public static boolean isValidPrice(String price) {
        // Any occurrence of "-1" makes the price invalid, so "-10" and "1-1" are rejected too;
        // null or "" is invalid, while "12.5" is valid.
        return !TextUtils.isEmpty(price) && !price.trim().contains("-1");
    }

    public static String getPriceOrEmpty(String price) {
        boolean valid = isValidPrice(price);

        // A valid price is returned as passed, untrimmed.
        return !valid ? "" : price;
    }

    public static String priceWithYuanSign(String price) {
        boolean valid = isValidPrice(price);

        // No space follows the sign: "12.5" gives "¥12.5", and an invalid price gives "".
        return valid ? "¥" + price : "";
    }

    /**
     * 获取指定view在屏幕中的实际坐标
     *
     * @param activity activity实例/传入context
     * @param v        View实例
     * @return 屏幕坐标
     */
    public static RectF getViewRectOnScreen(Activity activity, View v) {
        if (activity == null || v == null) {
            return null;
        }
        int[] location = new int[2];
        // 获取View左上点在屏幕中的坐标
        v.getLocationOnScreen(location);

        // 获取窗口可见区域
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        if (window != null)
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        // 状态栏高度为rectangle.top
        int x = 0; // left: always zero
        // y is measured from the top of the visible frame; with a null window the rect stays all
        // zero, so y is the raw screen y. Example: screen y 300, frame top 72 and view height 100
        // give (0, 228, right, 328).
        int y = location[1] - rectangle.top; // top
        // right is the visible frame's right edge, so the rect runs from 0 to that edge whatever
        // the view's own horizontal position or width.
        int x1 = rectangle.right; // right
        int y1 = y + v.getHeight(); // bottom

        return new RectF(x, y, x1, y1);
    }

    /**
     * The price shown after the yuan sign, as the live product rows show it: "12.5" gives "¥ 12.5".
     */
    public static String withYenPrefix(String price) {
        // No validity check is made, so "-1" gives "¥ -1".
        return "¥ " + price;
    }
}
