/*
 * Positive-button handler for the label delete dialog. It removes the label's view from the
 * owner's layout, drops the label from the owner, and then passes that label to the owner's change
 * listener.
 */
package com.jm.android.selrelor.social.views;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final LabelImageView.LabelGestureListener gestureListener;

    DeleteConfirmListener(LabelImageView.LabelGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        gestureListener.getOwner().parentLayout.removeView(gestureListener.labelView);
        gestureListener.getOwner().removeLabel(gestureListener.labelView.getLabel());
        gestureListener.getOwner().listener.onLabelChanged(gestureListener.labelView.getLabel());
    }
}
