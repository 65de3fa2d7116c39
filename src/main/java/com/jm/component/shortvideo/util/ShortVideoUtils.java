/*
 * Helpers for short-video screens; only isFastClick keeps state, a static last-click timestamp.
 */
package com.jm.component.shortvideo.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.jm.android.selrelor.baselib.tools.JmToast;

import java.text.NumberFormat;

public class ShortVideoUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Returns true for a tap under 1000 ms after the last accepted one without updating
        // lastClickTime, so if a tap is accepted at 5000, taps at 5400 and 5900 are rejected and
        // 6100 is accepted.
        if (0 < timeD&&timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static String formatCount(String countStr,int add){
        try {
            int count = Integer.parseInt(countStr);
            count+=add;
            // Example: "12345" plus 0 gives "1.2w", with up to one decimal in the default locale;
            // totals of zero or less give "0"; unparseable input comes back unchanged.
            if(count <= 0){
                countStr = "0";
            }else if(count < 10000){
                countStr = String.valueOf(count);
            }else{
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                countStr = nf.format(count/10000f) + "w";
            }
        } catch (NumberFormatException e) {

        }
        return countStr;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, String text) {
        // Newer SDKs use the content ClipboardManager and older ones the text one; both store the
        // trimmed text.
        if (Build.VERSION.SDK_INT > 11) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text.trim());
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text.trim());
        }
        JmToast.show("复制成功");
    }
}
