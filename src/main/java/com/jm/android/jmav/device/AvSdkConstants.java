/*
 * Mutable static revision, build number and app id values for the SDK.
 */
package com.jm.android.jmav.device;

public class AvSdkConstants {
    public static long sdkRevision = 201;
    public static long sdkBuild = 124;
    public static int appId = 1400003125;
}
