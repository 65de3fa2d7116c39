/*
 * Returns a device identifier string, choosing the Android ID from Q onward and the telephony
 * device id before Q. Every path returns an empty string rather than null when the value is
 * missing or the read throws.
 */
package com.jm.android.device.ids;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class DeviceIdUtil {

    public static String getDeviceIdentifier(final Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return getAndroidId(context);
        }
        return getImei(context);
    }

    public static String getAndroidId(Context mContext) {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(
                    mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The settings lookup can return null; it is mapped to an empty string so callers can
            // use the result directly.
            if (androidID == null) {
                androidID = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    public static String getImei(final Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        // With no telephony service there is nothing to query, so the empty default is returned.
        if (telManager == null) {
            return imei;
        }

        try {
            // The device id is read only when READ_PHONE_STATE is granted; without it the result
            // is empty.
            imei = hasPhoneStatePermission(context) ? telManager.getDeviceId() : "";
            if (imei == null) {
                imei = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    private static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
