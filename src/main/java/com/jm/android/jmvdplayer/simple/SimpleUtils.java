/*
 * Static helpers for the player. They format millisecond times as minutes:seconds and toggle
 * immersive system UI or the status-bar fullscreen flag. They also detect an x86 CPU ABI and query
 * the active network. Each network check goes through getActiveNetworkInfo, which returns null
 * when ACCESS_NETWORK_STATE is not granted, so each check then reports false.
 */
package com.jm.android.jmvdplayer.simple;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.util.Formatter;

public class SimpleUtils {
    private static final int HOUR_IN_MINUTES = 60;
    private static final String FORMATS = "%02d:%02d";
    private static final String TAG = "SimpleUtils";

    //显示毫秒对应的分秒，如1 * 60 * 1000 + 2*1000 + 500 --> 01:02
    public static String formatProgressTime(long progressTimesMillis) {
        // Minutes never wrap into hours. For example, 3723000 ms gives 3723 s, shown as "62:03".
        long totalSeconds = progressTimesMillis / 1000;//总共多少秒
        long seconds = totalSeconds % HOUR_IN_MINUTES;//总共多少秒对60取模，表示的秒分钟表示从整分钟开始的秒数
        long minutes = totalSeconds / HOUR_IN_MINUTES;//总共多少秒除以60，表示多少分钟
        return new Formatter().format(FORMATS, minutes, seconds).toString();
    }

    //与formatProgressTime(long progressTimesMillis)格式相同
    public static String formatDurationTime(long progressTimesMillis) {
        return formatProgressTime(progressTimesMillis);
    }

    public static void hideSystemUi(View decorView) {
        // On API levels below KITKAT, or with a null view, nothing changes.
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Hide the nav bar and status bar
        }
    }

    public static void showSystemUi(View decorView) {
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every UI flag set by hideSystemUi.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public static void setStatusBarVisible(Context context, boolean isVisible) {
        // A context that is not an Activity is ignored. Only FLAG_FULLSCREEN is toggled, and other
        // window flags are kept.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (!isVisible) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
            }
        }
    }

    public static boolean isX86() {
        return ((Build.CPU_ABI != null) && (Build.CPU_ABI.toLowerCase().contains("x86")));
    }


    public static boolean isNetworkConnected(Context context) {
        boolean rtn = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Tests isAvailable rather than isConnected, and logs the result on every call.
        if (networkInfo != null && networkInfo.isAvailable()) {
            rtn = true;
        }
        Log.d(TAG, "isNetworkConnected, rtn: " + rtn);
        return rtn;
    }

    /**
     * 是否已有可用wifi网络连接
     */
    public static boolean isWifiNetworkConnected(Context context) {
        // Returns true only when the active network is available and of type TYPE_WIFI.
        boolean rtn = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            rtn = true;
        }
        Log.d(TAG, "isWifiNetworkConnected, rtn: " + rtn);
        return rtn;
    }

    /**
     * 是否已有可用的数据网络连接
     */

    public static boolean isMobileNetworkConnected(Context context) {
        // Returns true only when the active network is available and of type TYPE_MOBILE.
        boolean rtn = false;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            rtn = true;
        }
        Log.d(TAG, "isMobileNetworkConnected, rtn: " + rtn);
        return rtn;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo rtn = null;
        // Without the permission this returns null instead of calling ConnectivityManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                rtn = cm.getActiveNetworkInfo();
            }
        }
        return rtn;
    }
}
