/*
 * show does nothing when the context is a finishing Activity; with any other context it shows
 * normally. All other Dialog behavior is inherited unchanged.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗容错类
 */

public class SafeDialog extends Dialog {

    private Context context;

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void show() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                super.show();
            }
        }  else {
            super.show();
        }
    }
}
