// Stand-in for an unidentified page-statistics library (placeholder-named package): records nothing.
package com.statistics.page;

import android.content.Context;

public class PageStatistics {
    public static void onPageResume(Context context) {
    }

    public static void onPagePause(Context context) {
    }
}
