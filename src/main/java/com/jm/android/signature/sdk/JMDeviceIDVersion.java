/*
 * Exposes a fixed version string; @Keep stops shrinkers removing or renaming it.
 */
package com.jm.android.signature.sdk;

import android.support.annotation.Keep;

@Keep
public class JMDeviceIDVersion {
    @Keep
    public static final String VERSION = "1.0.3";
}
