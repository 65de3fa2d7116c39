/*
 * Negative-button handler for the label delete dialog: it only dismisses the dialog, which leaves
 * the label and its view untouched.
 */
package com.jm.android.selrelor.social.views;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final LabelImageView.LabelGestureListener gestureListener;

    CancelDeleteListener(LabelImageView.LabelGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
