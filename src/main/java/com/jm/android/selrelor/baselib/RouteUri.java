package com.jm.android.selrelor.baselib;

import android.net.Uri;

/**
 * A route address, parsed from its text.
 */
public final class RouteUri {

    private final Uri uri;

    private RouteUri(Uri uri) {
        this.uri = uri;
    }

    public static RouteUri parse(String url) {
        return new RouteUri(url == null ? Uri.EMPTY : Uri.parse(url));
    }

    public Uri toUri() {
        return uri;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
