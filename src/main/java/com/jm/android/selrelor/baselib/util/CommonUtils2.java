/*
 * Static UI and app-state helpers: showing and hiding the soft keyboard, throttling repeated
 * clicks through one shared timestamp, decoding URLs, formatting times, detecting the main
 * process, showing confirm dialogs, and keeping a cart item count in user settings. The methods do
 * not call one another; showDialog relies on FinishActivityListener, and the cart getter and
 * setter share the key "KEY_SHOPCARTNUM". Several of them return early or fall back to a default
 * on null or empty input instead of throwing.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.selrelor.baselib.statistics.ReturnFlagProvider;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.ui.dialog.SelreLorDialog;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtils2 {

    /**
     * Does nothing for a null view; otherwise asks the input method manager to show the keyboard
     * for that view with SHOW_FORCED.
     */
    public static void showSoftInput2(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * The keyboard is hidden through the view's window token, so any view in the same window
     * works; a null context or view is a no-op.
     */
    public static void hideSoftInput(Context context, View view) {
        if (view != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * One timestamp shared by every caller of isFastClick in the process, so a click on one button
     * can mark a click on another as fast.
     */
    private static long lastClickTime = 0;

    /**
     * 快速点击，小于1秒
     */
    public static boolean isFastClick() {
        // Only a click judged not fast moves lastClickTime, so the one-second window counts from
        // the last accepted click: calls at 5000, 5400 and 6100 ms give false, true (diff 400) and
        // false (diff 1100, now recorded).
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // The very first call (lastClickTime 0) and a zero or negative diff, as after the clock
        // moves back, both count as not fast and reset the timestamp.
        if (lastClickTime != 0 && 0 < diff && diff < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Null or empty input returns an empty string; otherwise the text is decoded as UTF-8, turning
     * "a%20b" or "a+b" into "a b", and if decoding throws, the input comes back unchanged.
     */
    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }


    /**
     * 获取当前Activity的is_return状态，需Activity实现ReturnFlagProvider接口，
     * 默认为null
     *
     * @param activity 回调Activity
     * @return 状态字符串
     */
    public static String getReturnState(Context activity) {
        String state = null;
        if (activity != null && activity instanceof ReturnFlagProvider) {
            state = ((ReturnFlagProvider) activity).isReturn();
            // Logged under "wl-log" on every lookup from a provider, including when the provider
            // returns null.
            SelrelorLogManager.getInstance().info("wl-log", "Activity: " + activity.getClass().getSimpleName() + ", is_return: " + state);
        }
        return state;
    }

    public static void hideKeyboard(Activity activity) {
        View localView = activity.getCurrentFocus();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }

        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard from reopening when the window regains
        // focus, and it is applied even when no view has focus.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    /**
     * 显示默认标题类型的Dialog，点击确定后关闭Activity
     *
     * @param activity 触发Dialog的Activity
     * @param message  提示内容
     */
    public static void showDialog(Activity activity, String message) {
        // Nothing is shown for a null activity or empty message; the confirm button's listener
        // finishes the activity.
        if (activity != null && !TextUtils.isEmpty(message)) {
            new SelreLorDialog(activity, AppConstants.DEFAULT_DIALOG_TITLE, message, "确定", new FinishActivityListener(activity), null, null).show();
        }
    }

    /**
     * Same dialog as above, but the caller's listener runs on confirm instead of the activity
     * being finished.
     */
    public static void showDialog(Activity activity, String message, SelreLorDialog.OnClickListener listener) {
        if (activity != null && !TextUtils.isEmpty(message)) {
            new SelreLorDialog(activity, AppConstants.DEFAULT_DIALOG_TITLE, message, "确定", listener, null, null).show();
        }
    }

    public static String formatTime(long time) {
        String date = "";
        try {
            // A new formatter is built on each call, so none is shared between threads; it uses
            // the default time zone, so 0 becomes "1970/01/01 00:00:00" only on a UTC device.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            date = sd.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 检查当前的进程是否为主进程，无法获取进程列表时视为主进程
     *
     * @return true:主进程，false:副进程
     */
    @SuppressWarnings("deprecation")
    public static boolean isMainProcess() {
        Context context = AppContextHolder.getApplicationContext();
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // A null process list counts as the main process; a list without a match, including an
        // empty one, does not.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // The current process is main only when its own entry's name equals the package
                // name; a process named with a suffix such as "pkg:remote" fails the equality.
                if (info.pid == myPid && TextUtils.equals(mainProcessName, info.processName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 保存SP中的购物车的商品数量
     *
     * @param context home
     * @param number  num
     */
    public static final void saveShopCartNum(Context context, int number) {
        if (context != null) {
            // Negative counts are clamped, so -3 is stored as 0; a null context skips the write.
            new SettingsManager(context).useType(SettingsRegistry.SettingType.USER).put("KEY_SHOPCARTNUM", number <= 0 ? 0 : number);
        }
    }

    /**
     * 获取购物车的商品数量
     *
     * @param context home
     * @return num
     */
    public static final int getShopCartNum(Context context) {
        // A null context or a missing key both yield 0.
        return context != null ? new SettingsManager(context).useType(SettingsRegistry.SettingType.USER).get("KEY_SHOPCARTNUM", 0) : 0;
    }
}
