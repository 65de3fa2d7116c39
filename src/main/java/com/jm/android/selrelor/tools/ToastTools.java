package com.jm.android.selrelor.tools;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.AppToast;
import com.selrelor.ui.widget.SelreLorToast;

/**
 * The main app's toasts: makeText gives the app's toast for the caller to show; show and
 * showToast put the text up at once.
 */
public class ToastTools {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return SelreLorToast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    /** Shown with the application context, from any thread. */
    public static void show(String text) {
        AppToast.show(text);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
