/*
 * Static helpers for dialogs, connectivity, click throttling and picking a screen-width-matched
 * key. The dialog helpers build a non-cancelable spinner or a single-OK alert, and show or dismiss
 * an activity-managed dialog. The network helpers read the active NetworkInfo from
 * ConnectivityManager, and findClosestKey scans a JSON object's numeric keys. The only shared
 * state is the last accepted click time used by isFastClick, which is kept across all callers in
 * the process.
 */
package com.jm.android.jmav.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 对话框和网络连接工具类
 *
 */
public class DialogNetworkUtil {
    /**
     * Time in milliseconds of the last click isFastClick accepted; it starts at 0, so the first
     * call is never fast.
     */
    private static long lastClickTime;

    /**
     * Create a standard spinner progress dialog with correct title.
     *
     * @param context
     *            the context
     * @param titleRes
     *            the title res
     * @return the progress dialog
     */
    public static ProgressDialog createProgressDialog(Context context,
                                                      int titleRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(titleRes);
        dialog.setIndeterminate(true);
        // Non-cancelable, so back cannot close it; the caller must dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Creates the alert dialog.
     *
     * @param context
     *            the context
     * @param titleRes
     *            the title res
     * @return the alert dialog
     */
    public static AlertDialog createAlertDialog(Context context, int titleRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(
                titleRes).setMessage(R.string.dialog_message);
        // The OK button's listener does nothing; the dialog closes because a button was pressed.
        builder.setPositiveButton(android.R.string.ok, new EmptyClickListener());
        return builder.create();
    }

    /**
     * 显示或关闭加载对话框
     *
     * @param context
     *            Context
     * @param dialog
     *            ProgressDialog
     * @param dialogID
     *            int
     * @param show
     *            boolean
     */
    public static void toggleDialog(Context context, ProgressDialog dialog,
                                    int dialogID, boolean show) {
        if (show) {
            if (dialog == null || !dialog.isShowing()) {
                // Showing works only through an Activity's managed dialogs, where the activity
                // builds the dialog for dialogID in onCreateDialog; a non-Activity context or a
                // finishing activity shows nothing.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        ((Activity) context).showDialog(dialogID);
                    }
                }
            }
        } else {
            // Only a dialog that is currently showing is dismissed; null is ignored.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 获取网络情况
     *
     * @param context
     * @return  2: WIFI
     *          3: 3G
     *          4: 2G
     *          5: NETWORK_TYPE_LTE
     *          0: 未联网或其他情况
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, returns 0.
        if (info != null && info.isConnected()) {
            // 网络连接
            // 判断网络类型
            String strNetworkType = info.getTypeName();
            if (strNetworkType.equalsIgnoreCase("WIFI")) {
                return 2;
            } else if (strNetworkType.equalsIgnoreCase("MOBILE")) {
                // The subtype comes from the mobile NetworkInfo queried separately, not from the
                // active one.
                NetworkInfo networkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null) {
                    int networktype = networkInfo.getType();
                    switch (networktype) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // Every case returns, so nothing falls through into the outer default;
                            // unlisted subtypes, such as an unknown one, give 0.
                            switch (networkInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    return 5;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    return 4;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    return 3;
                                default:
                                    return 0;
                            }
                        default:
                            return 0;
                    }
                } else {
                    return 0;
                }
            }
            // Any connected type other than WIFI or MOBILE ends here with 0.
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 判断是否快速点击
     *
     * @return
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms of the last accepted one counts as fast and does not move
        // lastClickTime, so the window is measured from the accepted click: a click at T is
        // accepted, T+600 is fast, and T+1100 is accepted again. A zero or negative gap, from the
        // same millisecond or a clock set back, is accepted.
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network means not connected.
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                NetworkInfo.State netWorkState = mNetworkInfo.getState();
                if (netWorkState == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 返回json中与当前屏幕宽度最接近的数字键
     * @param json
     * @return
     */
    public static int getClosestKey(JSONObject json) {
        // The screen width comes from ScreenUtil, called with a null context.
        return findClosestKey(json, ScreenUtil.getScreenWidth(null));
    }

    /**
     * Returns the integer key nearest to value by absolute difference, or 0 when the object has no
     * keys.
     */
    public static int findClosestKey(JSONObject json, int value) {
        List<Integer> keySet = new ArrayList<Integer>();
        Iterator iterator = json.keys();
        int result = 0;
        if(iterator != null) {
            int min=0;
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                // Every key must parse as an int; a non-numeric key throws NumberFormatException.
                keySet.add(Integer.parseInt(key));
            }
            int minTmp = 0;
            for (int i = 0; i < keySet.size(); i++) {
                int key = keySet.get(i);
                // The first key seeds the best distance, so every later key competes against a
                // real candidate.
                if (i == 0) {
                    minTmp = Math.abs(key - value);
                    min=key;
                } else {
                    int abs = Math.abs(key - value);
                    // Strict less-than keeps the earlier key on a tie. For example, keys 320, 720
                    // and 1080 with value 750 give distances 430, 30 and 330, so 720 wins, while
                    // keys 700 and 800 with value 750 return whichever the iterator yields first.
                    if (abs < minTmp) {
                        minTmp = abs;
                        min=key;
                    }
                }
            }
            result= min;
        }
        return result;

    }

}
