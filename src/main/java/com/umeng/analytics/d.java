/*
 * Lazily fills a shared two-entry string cache from bb and returns it, reusing it once both
 * entries are non-empty.
 */
package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.pro.bb;

public class d {
    private static String[] a = new String[2];

    public static String[] a(Context context) {
        // Either entry being null or empty triggers a fresh lookup.
        if (!TextUtils.isEmpty(a[0]) && !TextUtils.isEmpty(a[1])) {
            return a;
        }
        if (context != null) {
            String[] ids = bb.a(context).a();
            if (ids != null) {
                a[0] = ids[0];
                a[1] = ids[1];
                return a;
            }
        }
        // Null when context is null or bb returns null.
        return null;
    }
}
