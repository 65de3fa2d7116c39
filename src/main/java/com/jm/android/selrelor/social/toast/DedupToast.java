/*
 * Shows short toasts through one shared Toast built on the application context, changing its text
 * in place so that a new message replaces the one on screen.
 */
package com.jm.android.selrelor.social.toast;

import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;

/**
 * 避免重复提示
 */
public class DedupToast {

    protected static Toast toast = null;

    private static CharSequence lastText;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    /**
     * 避免重复提示
     */
    public static void show(CharSequence text) {
        if (toast == null) {
            toast = Toast.makeText(SelreLorApplication.appContext, text, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // Repeated text is shown again only when the clock has moved past lastShowTime;
            // changed text is always set and shown.
            if (text.equals(lastText)) {
                if (currentTime - lastShowTime > 0) {
                    toast.show();
                }
            } else {
                lastText = text;
                toast.setText(text);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }
}
