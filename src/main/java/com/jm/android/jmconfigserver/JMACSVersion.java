/*
 * Holds the config-server module's version string, kept from shrinking by @Keep.
 */
package com.jm.android.jmconfigserver;

import android.support.annotation.Keep;

@Keep
public class JMACSVersion {
    @Keep
    public static final String VERSION = "1.0.8";
}
