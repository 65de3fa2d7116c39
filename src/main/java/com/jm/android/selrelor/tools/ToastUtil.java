package com.jm.android.selrelor.tools;

import android.content.Context;
import android.widget.Toast;

import com.selrelor.ui.widget.SelreLorToast;

/**
 * Toast helpers of the main app: the three-argument forms give the toast for the caller to
 * show; the others show the text at once, short.
 */
public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return SelreLorToast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static void makeText(Context context, CharSequence text) {
        show(context, text);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return makeText(context, resId, duration);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text);
    }
}
