/*
 * Holds the connection module's version as a non-final static string, kept by @Keep.
 */
package com.jm.android.jmconnection;

import android.support.annotation.Keep;

@Keep
public class JMConnectionVersion {
    @Keep
    public static String VERSION = "1.2.20";
}
