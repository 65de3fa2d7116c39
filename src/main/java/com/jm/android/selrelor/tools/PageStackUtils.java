package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.tools.ActivityStack;

/**
 * Whether a page that opens the next one should stay open under it.
 */
public class PageStackUtils {

    /**
     * True while the current page is the only one open: finishing it would leave nothing to go
     * back to from the page it opens.
     */
    public static boolean keepPreviousPage() {
        return ActivityStack.getBottomActivity() == ActivityStack.getTopActivity();
    }
}
