// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.analytics.page;

import android.content.Context;

public class PageStatistics {
    public static void onPause(Context context) {
    }
}
