package com.jm.android.selrelor.tools;

import android.content.Context;
import android.widget.Toast;

import com.selrelor.ui.widget.SelreLorToast;

/**
 * The baselib toast helpers under the main app's package, with the forms its screens call.
 */
public class ToastUtils extends com.jm.android.selrelor.baselib.tools.ToastUtils {

    public static SelreLorToast makeText(Context context, String text, int duration) {
        return makeToast(context, text, duration);
    }

    public static void showToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT).show();
    }
}
