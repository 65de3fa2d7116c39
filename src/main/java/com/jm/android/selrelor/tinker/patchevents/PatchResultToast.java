/*
 * Runnable that shows a long toast with the patch outcome and its cost in milliseconds, using the
 * reporter's context; PatchResultReporter posts it to the main looper.
 */
package com.jm.android.selrelor.tinker.patchevents;

import android.widget.Toast;

class PatchResultToast implements Runnable {
    final private PatchResultReporter reporter;
    final private boolean success;
    final private long costMs;

    PatchResultToast(PatchResultReporter r, boolean s, long c) {
        reporter = r;
        success = s;
        costMs = c;
    }

    @Override
    public void run() {
        String toastText = "patch success: " + success + ", cost(ms): " + costMs;
        Toast.makeText(reporter.getContext(), toastText, Toast.LENGTH_LONG).show();
    }
}
