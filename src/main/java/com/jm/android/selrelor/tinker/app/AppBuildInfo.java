/*
 * Holds static, mutable build metadata: an enabled flag, version name and code, a message, a base
 * build id and a flavor.
 */
package com.jm.android.selrelor.tinker.app;

public class AppBuildInfo {
    public static boolean Enabled    = false;

    public static String versionName = "7.402";
    public static int versionCode = 7402;
    public static String          MESSAGE    = "I am the base apk";
    public static String          baseBuildId    = "0fb633514a59";

    public static String          flavor = "all";
}
