/*
 * Shared keys and values: extras and saved-state keys read by the activity delegate, the react
 * page scheme registered with the router, and the log tag prefix.
 */
package com.android.jm.rn.base;

public class RnConfigConstants {
    public static final String MODULE_NAME = "moduleName";
    public static final String FRAGMENT_ARGUMENTS = "fragmentArguments";
    public static final String ORIGIN_SCHEMA = "origin_schema";
    public static final String REACT_PACK = "com.android.jm.rn";
    public static final String REACT_SCHEME = "jumeimall://page/react";
    public static final String TAG = "ReactNativeTag.";
    /**
     * Holds the same string as ReactRouterInterceptor.KEY.
     */
    public static final String RAW_URI = "_ROUTER_RAW_URI_KEY_";
    public static final String WHERE_TO_ACTIVELIST = "where_to_activelist";

    public static boolean debug = true;
}
