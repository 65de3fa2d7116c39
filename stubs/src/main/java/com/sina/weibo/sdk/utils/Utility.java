// Stand-in for the Sina Weibo SDK 3.x: URL helpers.
package com.sina.weibo.sdk.utils;

import android.net.Uri;
import android.os.Bundle;

public class Utility {
    /** The query and fragment parameters of a redirect URL, as a Bundle. */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
        for (String name : uri.getQueryParameterNames()) {
            values.putString(name, uri.getQueryParameter(name));
        }
        return values;
    }
}
