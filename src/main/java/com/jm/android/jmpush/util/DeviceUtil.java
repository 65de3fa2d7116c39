/*
 * Static helpers that read device and SIM facts for the push module: the notification switch, the
 * phone number, the carrier name, an emulator check and a brand string tagged with vendor push
 * support. Several of them return a fallback such as true, "0", "" or false instead of failing.
 */
package com.jm.android.jmpush.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceUtil {
    /**
     * 判断手机是否打开通知
     */
    public static boolean isNotificationEnabled(Context appContext) {
        // The result starts as true and is reset to true on failure, so an error reads as
        // notifications enabled.
        boolean result = true;
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appContext.getApplicationContext());
            result = notificationManagerCompat.areNotificationsEnabled();
            PushLog.logDebug("通知打开的状态：" + result);
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }

        return result;
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {
        String phoneNumber = null;
        try {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneMgr != null) {
                phoneNumber = phoneMgr.getLine1Number(); //即有正在在用的电话号码
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null, empty or failed read becomes "0", so callers never get null.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "0";
        }
        return phoneNumber;
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns an MCC+MNC code. The listed codes are folded into the three
        // carrier names named in the inline comments, so "46002" gives 中国移动, and any other code is
        // returned unchanged.
        String operator = telephonyManager.getSimOperator();
        if (operator == null) {
            operator = "";
        } else {
            switch (operator) {
                case "46000"://中国移动
                case "46002":
                case "46007":
                case "46020":
                    operator =  "中国移动";
                    break;
                case "46001"://中国联通
                case "46006":
                case "46009":
                    operator = "中国联通";
                    break;
                case "46003"://中国电信
                case "46005":
                case "46011":
                    operator =  "中国电信";
                    break;
                default:
                    break;
            }
        }
        return operator;
    }

    public static boolean isEmulator() {
        try {
            // Any one of the three properties is enough; if a reflective read throws, the method
            // returns false.
            boolean goldfish = getSystemProperty("ro.hardware").contains("goldfish");
            boolean emu = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");

            if (emu || goldfish || sdk) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static String getSystemProperty(String propName) throws Exception {
        // SystemProperties is a hidden class, so its static get(String) is called through
        // reflection; the receiver passed to invoke is ignored because the method is static.
        Class systemPropertyClazz = Class.forName("android.os.SystemProperties");
        return (String) systemPropertyClazz.getMethod("get",
                new Class[]{String.class})
                .invoke(systemPropertyClazz, new Object[]{propName});
    }

    //品牌名后拼接该品牌推送是否可用
    public static String getBrandPushStatus(Context context, String brand) {
        String pushStr = brand;

        // A null or empty brand is returned unchanged. Otherwise the result is the brand as given
        // plus "_" and the support flag, so "HUAWEI" becomes "HUAWEI_true" when supported;
        // matching ignores case but the original case is kept.
        if (!TextUtils.isEmpty(brand)) {
            switch (brand.toLowerCase()) {
                case "huawei":
                    boolean isHWSupport = PushSupportChecker.isHuaWeiPushSupported(context);
                    pushStr += "_" + isHWSupport;
                    break;
                case "xiaomi":
                    boolean isXMSupport = PushSupportChecker.isMiPushSupported(context);
                    pushStr += "_" + isXMSupport;
                    break;
                case "oppo":
                    boolean isOppoSupport = PushSupportChecker.isOppoPushSupported(context);
                    pushStr += "_" + isOppoSupport;
                    break;
                case "meizu":
                    boolean isMZSupport = PushSupportChecker.isMeiZuPushSupported();
                    pushStr += "_" + isMZSupport;
                    break;
                // Brands without a case here, vivo among them, get "_false" without any check.
                default:
                    pushStr += "_" + false;
                    break;
            }
        }
        return pushStr;
    }

}
