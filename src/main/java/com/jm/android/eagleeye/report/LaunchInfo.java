/*
 * Holds the launch token that ReportPayload adds to device info.
 */
package com.jm.android.eagleeye.report;

public class LaunchInfo {

    public String token;    // 授权码
}
