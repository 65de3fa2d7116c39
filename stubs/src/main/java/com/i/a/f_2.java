// Stand-in for an obfuscated analytics SDK with no recoverable name: page visits are not recorded.
package com.i.a;

import android.content.Context;

public class f_2 {
    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }
}
