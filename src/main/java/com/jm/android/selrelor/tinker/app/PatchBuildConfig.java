/*
 * Mutable static build values. HotPatchManager compares versionCode with a patch's patch_id and
 * keys its patch log by versionCode.
 */
package com.jm.android.selrelor.tinker.app;

/**
 * this is build info
 */

public class PatchBuildConfig {
    public static boolean isDebug  = false;

    public static int versionCode = 5015;
    public static String versionName = "5.015";
    public static String baseApkNote = "I am the base apk";
    public static String channel = "all";

    public static String buildTinkerId = "780a6f871ddc";
}
