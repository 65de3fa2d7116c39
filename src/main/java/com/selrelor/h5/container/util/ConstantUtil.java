package com.selrelor.h5.container.util;

/**
 * Container switches. isUsedLocalHost: pages are served through the local HTTP server (and the
 * v2 template) instead of being answered in the WebView's request interception; off unless set.
 */
public class ConstantUtil {

    public static boolean isUsedLocalHost = false;
}
