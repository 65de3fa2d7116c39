/*
 * Reads and caches facts about the app and device: app version, package name, OS version, brand,
 * model, network type and carrier. One shared instance holds the cached values. Each getter fills
 * its field on first use and returns that value afterwards. A null or empty result is fetched
 * again on the next call. Since results are cached, the network type and carrier describe the
 * first successful read, not later changes.
 */
package com.jm.android.jmnetworkprobe.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ProbeUtilManager {
    private static ProbeUtilManager instance = null;

    private String packageName;
    private String version;
    private String osVersion;
    private String brandStr;
    private String modelStr;
    private String networkTypeStr;
    private String carrierStr;


    private ProbeUtilManager() {
    }

    /**
     * Lazily creates the shared instance, checking again inside the class lock so concurrent first
     * calls create only one.
     */
    public static ProbeUtilManager getInstance() {
        if (instance == null) {
            synchronized (ProbeUtilManager.class) {
                if (instance == null) {
                    instance = new ProbeUtilManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取app版本信息
     */
    public String getAppVersion(Context context) {
        // Testing for empty rather than null means a failed lookup, which leaves version null, is
        // retried on the next call.
        if (TextUtils.isEmpty(version)){
            try {
                PackageManager manager = context.getApplicationContext().getPackageManager();
                // An unknown package or any other failure is caught below, and version stays null.
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info != null ? info.versionName : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 获取包名信息
     */
    public String getPackageName(Context context){
        if (TextUtils.isEmpty(packageName))
            packageName = context.getApplicationContext().getPackageName();
        return packageName;
    }

    /**
     * 获取系统版本号
     * @return 手机系统版本号
     */
    public String getOSVersion(){
        if (TextUtils.isEmpty(osVersion))
            osVersion = Build.VERSION.RELEASE;
        return osVersion;
    }

    /**
     * 获取设备品牌
     * @return 设备品牌
     */
    public String getBrand() {
        if (TextUtils.isEmpty(brandStr))
            brandStr = Build.BRAND;
        return brandStr;
    }
    /**
     * 获取设备型号
     * @return 设备型号
     */
    public String getModel() {
        if (TextUtils.isEmpty(modelStr))
            modelStr = Build.MODEL;
        return modelStr;
    }
    /**
     * 获取网络类型： wifi/3G/2G/其它
     * @return 网络类型： wifi/3G/2G/其它
     */
    public String getNetworkType(Context context) {
        // getAccessNetworkType returns "" on failure, which is not cached, so the next call tries
        // again.
        if (TextUtils.isEmpty(networkTypeStr))
            networkTypeStr = getAccessNetworkType(context);
        return networkTypeStr;
    }

    /**
     * 获取运营商信息：
     * ChinaMobile（移动）
     * ChinaUnicom（联通）
     * ChinaTelecom（电信）
     * @return 运营商信息：
     */
    public String getPhoneCarrier(Context context) {
        // getCarrier returns null when no subscriber id can be read, so the lookup repeats on
        // later calls.
        if (TextUtils.isEmpty(carrierStr))
            carrierStr = getCarrier(context);
        return carrierStr;
    }

    /**
     * 返回手机运营商
     */
    @SuppressLint("HardwareIds")
    public String getCarrier(Context context) {
        String imsi = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imsi == null || "".equals(imsi)) {
            return null;
        }
        // Matching uses only the start of the subscriber id. Two prefixes map to the same name.
        // Any other non-empty id returns "othes".
        if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            return "ChinaMobile";
        } else if (imsi.startsWith("46001")) {
            return "ChinaUnicom";
        } else if (imsi.startsWith("46003")) {
            return "ChinaTelecom";
        } else {
            return "othes";
        }
    }
    /**
     * Returns "" for a null context, no active network, no telephony service, or any exception.
     * For an active connection that is neither Wi-Fi nor mobile, networkType is never set, so it
     * returns null.
     */
    public static String getAccessNetworkType(Context context) {
        if (context == null)
            return "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null && tm != null) {
                String networkType = null;
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Only the listed subtypes are classed. For example, NETWORK_TYPE_EDGE gives
                    // "2G", while any unlisted subtype, including newer ones, falls to the default
                    // branch.
                    int subType = tm.getNetworkType();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = "2G";
                            break;
                        default:
                            networkType = "其它";
                    }
                }
                return networkType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
