/*
 * Holds the SDK version string as a compile-time constant that @Keep protects from code shrinking.
 */
package com.jm.android.jumeisdk;

import android.support.annotation.Keep;

@Keep
public class JMSDKVersion {
    @android.support.annotation.Keep
    public static final String VERSION = "1.4.40";
}
