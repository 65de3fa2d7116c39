/*
 * Helpers for putting a new host into a URI and for checking whether a JVM HTTP proxy is
 * configured.
 */
package com.jm.android.jmconnection.http;

import android.net.Uri;

import com.jm.android.jumeisdk.AppConfig;

public class UrlUtils {

    public static Uri replaceHost(Uri uri, String host) {
        if (uri.isAbsolute()) {
            Uri.Builder builder = uri.buildUpon();
            if (uri.getPort() != -1) {
                builder.authority(host + ":" + uri.getPort());
            } else {
                builder.authority(host);
            }
            return builder.build();
        }
        return uri;
    }

    public static boolean isProxyEnabled() {
        // When AppConfig.debugEnabled is set this reports no proxy, whatever the system properties
        // say.
        if (AppConfig.debugEnabled) {
            return false;
        }

        final String proxyHost = System.getProperty("http.proxyHost");
        final String proxyPort = System.getProperty("http.proxyPort");
        final int parsedPort = Integer.parseInt((proxyPort != null) ? proxyPort : "-1");

        return proxyHost != null && parsedPort != -1;
    }
}
