/*
 * Build metadata kept as mutable static fields: a debug flag, version name and code, a
 * description, a commit id and a channel.
 */
package com.jm.android.selrelor.hotpatch.manager;

public class AppBuildInfo {

    public static boolean isDebug = false;

    public static String version = "8.791";
    public static int versionCode = 8791;
    public static String description = "I am the base apk";

    public static String commitId = "3d86bae"; // git commit ID.
    public static String channel = "all"; // 渠道号.
}
