package com.selrelor.h5.container.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url forms the container matches and stores resources by.
 */
public class UriUtil {

    /** The url without its query and fragment ("https://h.example/a/b?x=1#t" -> "https://h.example/a/b"). */
    public static String getNewUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The url's last path segment ("https://h.example/js/app.js?v=2" -> "app.js"), "" when it has none. */
    public static String getUriFinalSegmentPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment;
    }
}
