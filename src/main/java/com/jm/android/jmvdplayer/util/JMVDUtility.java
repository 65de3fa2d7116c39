/*
 * Collects static device and formatting helpers for the player: build-field getters, a ROM-family
 * guess, a few exact brand and model checks, a connectivity check, and millisecond-to-text
 * formatting. The ROM guess runs the getprop shell command once, when the class loads, and caches
 * its whole output in a static string. Every getOS or filterOS call rescans that cache, so the
 * result does not change during the process. getDurationString is the entry the widgets use: it
 * formats only when the configured time format is MM:SS and otherwise returns the configured
 * initial time text.
 */
package com.jm.android.jmvdplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.jm.android.jmvdplayer.JMVDConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*
* 小组件及全局帮助接口类
*/

public class JMVDUtility {

    public enum eAndroidOS {
        UNKNOWN,
        MIUI,        //小米
        EmotionUI,   //华为的EmotionUI
        Flyme,       // 魅族
        NubiaUI,     //nubia
        Nokia_X,
        ColorOS,       // OPPO
        HTC,
        ZTE,
        FuntouchOS,      // vivo
    }

    //获取手机品牌
    public static String getBrand() {
        return Build.BRAND;
    }

    //获取手机型号
    public static String getModel() {
        return Build.MODEL;
    }

    //获取手机cpu架构信息
    public static String getCPU() {
        return Build.CPU_ABI;
    }

    //获取当前的sdk的版本名称 如 7.1.1
    public static String getSDKRelease() {
        return Build.VERSION.RELEASE;
    }

    //獲取當前的sdk版本號
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Filled during static initialization, so loading the class starts a process. It holds an
     * empty string if reading failed, which makes every ROM check fail and filterOS return
     * UNKNOWN.
     */
    private static String mSystemProperty = getSystemProperty();

    //获取当前系统类型
    public static eAndroidOS getOS() {
        return filterOS();
    }

    //获取系统信息
    private static String getSystemProperty() {
        String propName = "getprop";
        String line;
        String output = "";
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(propName);
            input = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 2048);
            // Reads the child's standard output line by line and adds back the newline that
            // readLine strips, so each property stays on its own line in the cache.
            line = input.readLine();
            while (line != null) {
                output += line + "\n";
                line = input.readLine();
            }
            input.close();
        } catch (IOException ex) {
            Log.e(JMVDConfig.TAG, "Unable to read sysprop", ex);
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(JMVDConfig.TAG, "Exception while closing InputStream", e);
                }
            }
            // The process is destroyed on both the success and the failure path once reading ends.
            if (p != null) {
                p.destroy();
            }
        }
        return output;
    }

    //根据系统属性判断系统类型
    public static eAndroidOS filterOS() {
        if (mSystemProperty.contains("miui")) { // MIUI
            return eAndroidOS.MIUI;
        } else if (mSystemProperty.contains("EmotionUI")) { // EMUI
            return eAndroidOS.EmotionUI;
        } else if (mSystemProperty.contains("flyme")) { // FLYME
            return eAndroidOS.Flyme;
        } else if (mSystemProperty.contains("[ro.build.user]: [nubia]")) {
            return eAndroidOS.NubiaUI;
        } else if (mSystemProperty.contains("Nokia_X")) {
            return eAndroidOS.Nokia_X;
        } else if (mSystemProperty.contains("[ro.build.soft.version]: [A.")) {
            return eAndroidOS.ColorOS;
        } else if (mSystemProperty.contains("ro.htc.")) {
            return eAndroidOS.HTC;
        } else if (mSystemProperty.contains("[ro.build.user]: [zte")) {
            return eAndroidOS.ZTE;
        } else if (mSystemProperty.contains("[ro.product.brand]: [vivo")) {
            return eAndroidOS.FuntouchOS;
        }
        return eAndroidOS.UNKNOWN;
    }

    // 是否是魅族
    public static boolean isMeizu() {
        String brand = getBrand();
        eAndroidOS os = getOS();

        // Both must hold: the brand equals "Meizu" exactly, case included, and the cached
        // properties classify as Flyme.
        return brand.equals("Meizu") && os == eAndroidOS.Flyme;
    }

    // 是否是三星note 2
    public static boolean isSamsungNoteII() {
        String brand = getBrand();
        String model = getModel();

        return brand.equals("samsung") && model.equals("GT-N7100");
    }

    // 是否是小米3
    public static boolean isXiaomi3() {
        String brand = getBrand();
        String model = getModel();

        return brand.equals("Xiaomi") && model.equals("MI 3");
    }

    /**
     * 验证是否联网
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context throws NullPointerException at getSystemService, which is swallowed, so
        // the result stays false. It is also false when there is no active network or it is not
        // connected.
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    result = true;
                else
                    result = false;
            }
        } catch (NullPointerException e) {
        }

        return result;
    }


    //获取制定毫秒对应的文字显示描述
    private static String getMMSSDurationString(long duration) {
        String durationS = JMVDConfig.MSG_TIME_INIT;
        // Zero or negative durations show the configured initial time text instead of digits.
        if (duration <= 0) {
            return durationS;
        }
        StringBuffer sb = new StringBuffer();
        // Example: 125000 ms gives 2 minutes, written "02". Then 125000 % 60000 = 5000 ms gives 5
        // seconds, written ":05", for "02:05". Values below 10 are zero-padded to two digits.
        int min = (int) duration / 60000;
        if (min > 100) {
            min = 99;
        }
        if (min < 10) {
            sb.append("0");
            sb.append(min);
        } else {
            sb.append(min);
        }

        int sec = (int) (duration % 60000) / 1000;
        if (sec > 100) {
            sec = 99;
        }

        if (sec < 10) {
            sb.append(":0");
            sb.append(sec);
        } else {
            sb.append(":");
            sb.append(sec);
        }
        durationS = sb.toString();
        return durationS;
    }

    public static String getDurationString(long durationMs) {
        String retstr = JMVDConfig.MSG_TIME_INIT;
        // Any other configured format falls through to the initial time text.
        if (JMVDConfig.TIMEFORMATTYPE == JMVDConfig.eTimeFormat.E_TIME_FORMAT_MMSS) {
            retstr = JMVDUtility.getMMSSDurationString(durationMs);
        }
        return retstr;
    }



}
