/*
 * Shared constants: key and secret pairs for two external services, and the key name used for a
 * result value.
 */
package com.jm.android.selrelor.loanlib.common;

public class Constant {
    public static final String FACEPLUS_APP_KEY = "YOUR_FACEPLUS_APP_KEY";
    public static final String FACEPLUS_APP_SECRET = "YOUR_FACEPLUS_APP_SECRET";

    public static final String LINKFACE_APP_KEY = "YOUR_LINKFACE_APP_KEY";
    public static final String LINKFACE_APP_SECRET = "YOUR_LINKFACE_APP_SECRET";


    public static final String KEY_RESULT = "result";
}
