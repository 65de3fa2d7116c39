package com.selrelor.addcart.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.tools.ToastUtils;

/**
 * Short messages of the add-cart module, shown as the app's toast.
 */
public class MessageUtil {
    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
