/*
 * Extracts the host from a URL string and tests whether the string starts with https.
 */
package com.jm.android.jmnetworkprobe.util;

import android.net.Uri;
import android.text.TextUtils;

public class JMProbeUrlUtil {

    public static String getHost(String url) {
        if (url == null) {
            return null;
        }

        String host;
        Uri uri = null;

        try {
            uri = Uri.parse(url);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // A URL with a scheme and an authority yields its host part; a string with no scheme
        // parses as a relative reference and yields null.
        host = (uri == null) ? null : uri.getHost();

        return host;
    }

    public static boolean isHttps(String url) {
        // The prefix test is case-sensitive, so an uppercase HTTPS scheme returns false.
        return !TextUtils.isEmpty(url) && url.startsWith("https");
    }
}
