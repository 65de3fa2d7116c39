/*
 * Shows one toast at a time on the SDK context, placed bottom-centre and raised by a fixed offset.
 * Every show call cancels the current toast first, then builds either a toast holding customView
 * or a plain text toast.
 */
package com.jm.android.jumeisdk.tracking;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumeisdk.SdkContext;

public final class ToastUtils {
    private static Toast currentToast;

    @SuppressLint("StaticFieldLeak")   //全局保持一个自定义的toast引用.
    private static View customView;

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Computed once at class load as 64 dp in pixels, so SdkContext must have a context before
     * this class is first used; at density 2.0 this is 128.
     */
    private static int yOffset =  (int) (64 * SdkContext.getContext().getResources().getDisplayMetrics().density + 0.5);
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * short time show
     */
    public static void show(final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * long time show
     */
    public static void showLong(final CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    /**
     * Formats the text with String.format and shows it for the long duration.
     */
    public static void showFormat(String format, Object... args) {
        showFormatWithDuration(format, Toast.LENGTH_LONG, args);
    }

    private static void showFormatWithDuration(String format, int duration, Object... args) {
        showToast(String.format(format, args), duration);
    }


    /**
     * showToast
     */
    private static void showToast(final CharSequence text, final int duration) {
        cancelToast();

        // When a custom view is set, the text argument is not shown.
        if (customView != null) { //自定义的toast.
            currentToast = new Toast(SdkContext.getContext());
            currentToast.setView(customView);
            currentToast.setDuration(duration);
        } else { //默认的toast.
            currentToast = Toast.makeText(SdkContext.getContext(), text, duration);
        }
        currentToast.setGravity(gravity, xOffset, yOffset);
        currentToast.show();
    }

    /**
     * Does nothing when no toast is held; otherwise cancels the toast and clears the reference.
     */
    public static void cancelToast() {
        if (null != currentToast) {
            currentToast.cancel();
            currentToast = null;
        }
    }
}
