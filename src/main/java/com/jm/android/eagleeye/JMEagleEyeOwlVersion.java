/*
 * Holds this module's version string, kept through code shrinking by @Keep.
 */
package com.jm.android.eagleeye;

import android.support.annotation.Keep;

@Keep
public class JMEagleEyeOwlVersion {

    @Keep
    public static final String VERSION = "1.2.14";

}
