/*
 * Shows a short custom toast near the bottom of the screen with a tip text and a count, inflated
 * from a layout, and does nothing when the activity is null.
 */
package com.jm.android.selrelor.social.toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtil;

public class PraiseToast {

    public static void showPraiseToast(Activity activity, String tips, String count){
        if (activity==null)  return;
        View layout = LayoutInflater.from(activity).inflate(R.layout.social_prise_toast_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.tvForToast);
        TextView countview = (TextView) layout.findViewById(R.id.tvCount);
        text.setText(tips);
        countview.setText(count);
        // The toast uses the application context, while the activity is used only to inflate the
        // layout.
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        // Placed 50 dp above the bottom edge, converted to pixels.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dpToPx(50.0F));
        toast.setView(layout);
        toast.show();
    }
}
