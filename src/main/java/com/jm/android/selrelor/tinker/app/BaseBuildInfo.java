/*
 * Holds two public static build strings: a notice and a base version.
 */
package com.jm.android.selrelor.tinker.app;

public class BaseBuildInfo {
    public static String patchNotice = "I won't change with tinker patch!";

    public static String baseVersion = "3ffa42326c3e+";
}
