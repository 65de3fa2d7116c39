/*
 * Adds show(context, text) to ToastUtils, forwarding straight to the inherited showShort.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.util.ToastUtils;

public class ToastHelper extends ToastUtils {

    public static void show(Context context, String text) {
        showShort(context, text);
    }
}
