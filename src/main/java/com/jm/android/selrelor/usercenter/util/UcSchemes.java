/*
 * Builds shopapp page links from a page type, a request code and optional name/value pairs, and
 * logs the result.
 */
package com.jm.android.selrelor.usercenter.util;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.log.JmLog;

public final class UcSchemes {

    private static final String JUMEIMALL_PAGE_PREFIX = "shopapp://page/";


    public static String getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType pageType) {
        // Request code 0 is used when the caller gives none.
        return getSelrelorMallLink(pageType, 0);
    }

    public static String getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType pageType, int requestCode) {
        // The cast passes a null array, not an array holding null, so the pair loop below is
        // skipped.
        return getSelrelorMallLink(pageType, requestCode, (Object[]) null);
    }

    public static String getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType pageType, int requestCode, Object... params) {
        // An odd count such as ("id", 5, "x") throws, since the last name would have no value.
        if (params != null && params.length % 2 != 0) {
            throw new IllegalArgumentException("param and values must appear in pairs!");
        }

        StringBuilder sb = new StringBuilder(256);
        sb.append(JUMEIMALL_PAGE_PREFIX)
                .append(pageType.getValue()).append("?")
                .append("X-Intent_Request_Code").append("=").append(requestCode);

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // Even indexes start a pair with & and odd ones join with =, so ("id", 5) adds
                // "&id=5" after "?X-Intent_Request_Code=0".
                sb.append(i % 2 == 0 ? "&" : "=").append(params[i]);
            }
        }

        String link = sb.toString();
        JmLog.debug("Final shopapp Link: %s", link);
        return link;
    }
}
