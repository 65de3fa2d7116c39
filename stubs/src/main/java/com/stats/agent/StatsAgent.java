// Stand-in for an unidentified statistics library (placeholder-named package com.stats): page
// sessions are not recorded.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
