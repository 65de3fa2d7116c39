/*
 * Builds SelreLorToast instances and shows short or long toasts. The show helpers, and the aliases
 * that forward to them, all build with the application context from AppContextHolder, so a Context
 * argument passed to them is ignored. Only makeToast, makeCenter and makeText use the caller's
 * context.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.widget.Toast;

import com.selrelor.ui.R;
import com.selrelor.ui.widget.SelreLorToast;

/**
* 展示Toast的工具类
*/
public class ToastUtils {
    public static SelreLorToast makeToast(Context context, String toast, int duration){
        return SelreLorToast.makeText(context, toast, duration);
    }

    public static SelreLorToast makeToast(Context context, int resourceId, int duration){
        // The resource id is resolved through the same context the toast is built with.
        return SelreLorToast.makeText(context, context.getString(resourceId), duration);
    }

    /** A toast in the middle of the screen. */
    public static SelreLorToast makeCenter(Context context, String toast, int duration) {
        SelreLorToast selreLorToast = SelreLorToast.makeText(context, toast, duration);
        // Zero x and y offsets place the toast exactly at the center.
        selreLorToast.setGravity(android.view.Gravity.CENTER, 0, 0);
        return selreLorToast;
    }

    private static com.haoge.easyandroid.easy.h defaultToast = com.haoge.easyandroid.easy.h.a(R.layout.selrelor_toast, R.id.tv_toast).a();
    private static com.haoge.easyandroid.easy.h longToast = com.haoge.easyandroid.easy.h.a(R.layout.selrelor_toast, R.id.tv_toast).a(Toast.LENGTH_LONG).a();

    public static void show2(String content) {
        // Short duration with the application context; every other short-toast name ends up here
        // or in show(Context, String).
        makeToast(AppContextHolder.getApplicationContext(), content, Toast.LENGTH_SHORT ).show();
    }

    public static void showLong(String content) {
        makeToast(AppContextHolder.getApplicationContext(), content, Toast.LENGTH_LONG ).show();
    }

    /**
     * The context parameter is not read; the application context is used instead.
     */
    public static void show(Context context, String content) {
        makeToast(AppContextHolder.getApplicationContext(), content, Toast.LENGTH_SHORT ).show();
    }

    public static void showLong(Context context, String content) {
        makeToast(AppContextHolder.getApplicationContext(), content, Toast.LENGTH_LONG ).show();
    }

    /**
     * The same short toast under the other names the modules call it by.
     */
    public static void show(String content) {
        show2(content);
    }

    public static void show3(Context context, String content) {
        show(context, content);
    }

    public static void showToast(String content) {
        show2(content);
    }

    public static void showToast(Context context, String content) {
        show(context, content);
    }

    /**
     * Mirrors the Toast.makeText signature and accepts any CharSequence, such as styled text.
     */
    public static SelreLorToast makeText(Context context, CharSequence text, int duration) {
        return SelreLorToast.makeText(context, text, duration);
    }
}
