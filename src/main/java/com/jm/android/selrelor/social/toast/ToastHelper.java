/*
 * Shows one custom-layout toast at a time: each call cancels the previous toast kept in the static
 * field before building a new one, and a null context or empty text is ignored.
 */
package com.jm.android.selrelor.social.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;

public class ToastHelper {

    private static   Toast toast=null;
    private static  TextView toastText;

    public static void showToast(Context context, String contentText, int duration) {
        if (context == null || TextUtils.isEmpty(contentText)) return;

        if (toast != null) {
            toast.cancel();
        }
        // The static toast keeps the application context rather than the caller's context, which
        // may be an activity.
        context=context.getApplicationContext();
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast,null);
        toastText= (TextView) view.findViewById(R.id.toast_text);
        toast.setView(view);
        toast.setDuration(duration);
        toastText.setText(contentText);
        toast.show();
    }
}
