/*
 * Holds one public, mutable static integer app identifier shared program-wide.
 */
package com.jm.android.jmav;

public class AppConfig {

    public static int appId = 1400003125;

}
