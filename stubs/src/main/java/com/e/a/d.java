// Stand-in for an obfuscated ad-tracking SDK with no recoverable name: tracking URLs are not sent.
package com.e.a;

import android.content.Context;

public class d {
    /** Reports a tracking URL. */
    public static void a(Context context, String url) {
    }

    /** Retries cached reports. */
    public static void a(Context context) {
    }
}
