/*
 * URL helpers: one replaces the authority of an absolute Uri while keeping its explicit port, the
 * other reports whether JVM HTTP proxy properties are set.
 */
package com.jm.android.jmconnection.v2.utils;

import android.net.Uri;

import com.jm.android.jumeisdk.ServerUrls;

public class UrlUtils {

    public static Uri replaceDomain(Uri uri, String domain) {

        if (uri.isAbsolute()) {
            final android.net.Uri.Builder builder = uri.buildUpon();

            domain = uri.getPort() == -1 ? domain : domain + ":"+uri.getPort();

            builder.encodedAuthority(domain);
            uri = builder.build();
        }
        return uri;
    }

    public static boolean isProxyEnabled() {
        // When this flag is set, the result is false whatever the proxy properties say.
        if(ServerUrls.flagCh) {
            return false;
        }
        String enabled = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if(port==null) {
            port = "-1";
        }
        // A non-numeric port property throws NumberFormatException.
        int portI = Integer.parseInt(port);

        return (enabled != null && portI != -1);
    }

}
