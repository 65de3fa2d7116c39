/*
 * Reuses a single system toast made from the application context: the first call creates and shows
 * it, and later calls reshow it, changing its text only when the new text differs from the
 * remembered one.
 */
package com.jm.android.selrelor.social.toast;

import android.widget.Toast;

import com.jm.android.selrelor.SelreLorApplication;

public class ToastUtils
{
    protected static Toast toast = null;
    private static CharSequence lastText = null;
    private static long lastShowTime = 0L;
    private static long currentTime = 0L;

    public static void showText(CharSequence text)
    {
        if (toast == null)
        {
            toast = Toast.makeText(SelreLorApplication.appContext, text, Toast.LENGTH_SHORT);
            toast.show();
            lastShowTime = System.currentTimeMillis();
        }
        else
        {
            currentTime = System.currentTimeMillis();
            // Once the toast exists, text must be non-null or this equals call throws
            // NullPointerException.
            if (text.equals(lastText))
            {
                if (currentTime - lastShowTime > 0)
                {
                    toast.show();
                }
            }
            else
            {
                // Remembered so that a later call with equal text reshows the toast without
                // resetting it.
                lastText = text;
                toast.setText(text);
                toast.show();
            }
        }
        lastShowTime = currentTime;
    }
}
