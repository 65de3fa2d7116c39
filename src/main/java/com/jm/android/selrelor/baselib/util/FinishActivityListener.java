/*
 * Dialog click listener that finishes the Activity it was built with, or does nothing if that
 * Activity is null.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.Activity;

import com.selrelor.ui.dialog.SelreLorDialog;

final class FinishActivityListener implements SelreLorDialog.OnClickListener {
    final Activity activity;

    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity != null) {
            activity.finish();
        }
    }
}
