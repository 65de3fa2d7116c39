/*
 * Holds the base module version string as a static field that is not final.
 */
package com.jm.android.jumeisdk.base;

import android.support.annotation.Keep;

@Keep
public class JMBaseVersion {
    @android.support.annotation.Keep
    public static String VERSION = "1.0.8";
}
