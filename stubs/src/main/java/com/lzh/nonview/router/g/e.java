// Stand-in for Router (com.lzh.nonview.router): uri helpers.
package com.lzh.nonview.router.g;

import android.net.Uri;

public final class e {
    private e() {
    }

    /** Whether the uri is a web address (http or https). */
    public static boolean a(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
