// Stand-in for an obfuscated analytics SDK with no recoverable name: page visits are not recorded.
package com.l.a;

import android.content.Context;

public class b_2 {
    /** Start-up configuration: app key and channel. */
    public static class b_3 {
        public final Context context;
        public final String appKey;
        public final String channel;

        public b_3(Context context, String appKey, String channel) {
            this.context = context;
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    /** Starts the agent. */
    public static void a(b_3 config) {
    }

    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }

    /** An event. */
    public static void a(Context context, String eventId) {
    }
}
