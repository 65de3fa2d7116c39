package com.selrelor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toast: a platform toast with the given text, optionally shown near the top.
 */
public class SelreLorToast extends Toast {

    public SelreLorToast(Context context) {
        super(context);
    }

    public static SelreLorToast makeText(Context context, CharSequence text, int duration) {
        Toast platform = Toast.makeText(context, text, duration);
        SelreLorToast toast = new SelreLorToast(context);
        if (platform.getView() != null) {
            toast.setView(platform.getView());
        }
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }

    public static SelreLorToast makeText(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    /** Shown at the top, yOffset pixels down. */
    public static SelreLorToast makeTextTop(Context context, CharSequence text, int duration, int yOffset) {
        SelreLorToast toast = makeText(context, text, duration);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        return toast;
    }
}
