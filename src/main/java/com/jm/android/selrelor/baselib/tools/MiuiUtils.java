/*
 * Detects whether the device runs MIUI and reads its UI version number. isMiui looks for any of
 * three MIUI keys among the properties BuildPropReader loads. getMiuiVersion first checks isMiui,
 * then reads the version name through getSystemProperty, which runs the getprop command and
 * returns its first output line. I/O failures end in false, 0 or null instead of propagating.
 */
package com.jm.android.selrelor.baselib.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * MIUI 工具类
 */
public class MiuiUtils {

    /**
     * check if device is miui
     */
    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            BuildPropReader prop = BuildPropReader.load();
            // Any one of the three keys is enough; a missing key yields the null default.
            isMiui = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            //ignore and return false
        }
        return isMiui;
    }

    /**
     * get miui version code
     */
    public static int getMiuiVersion() {
        try {
            if (!isMiui()) {
                return 0;
            }
            String version = getSystemProperty("ro.miui.ui.version.name");
            if (version != null && version.length() > 1) {
                // Drops the first character and parses the rest, so "V12" gives 12; a name like
                // "V12.5" throws NumberFormatException, which is caught below and gives 0.
                return Integer.valueOf(version.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 通过 getprop 获取系统参数的内容
     *
     * @param propName 参数名
     * @return 参数值
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first line of output is read; if the command printed nothing, readLine
            // returns null.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // The child process is destroyed on every path, including after an IOException.
                p.destroy();
            }
        }
        return line;
    }
}
