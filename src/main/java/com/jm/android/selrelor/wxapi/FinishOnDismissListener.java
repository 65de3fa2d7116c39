/*
 * Finishes the entry activity whenever the dialog this listener is attached to is dismissed,
 * whatever caused the dismissal.
 */
package com.jm.android.selrelor.wxapi;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    final WXEntryActivity activity;

    FinishOnDismissListener(WXEntryActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
