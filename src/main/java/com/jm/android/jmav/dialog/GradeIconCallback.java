/*
 * A Picasso target that sets the loaded bitmap as the background of the dialog's grade text.
 * Failure and prepare callbacks do nothing, so the existing background stays.
 */
package com.jm.android.jmav.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class GradeIconCallback implements com.squareup.picasso.Target {

    final MemberInfoDialog dialog;

    GradeIconCallback(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBitmapFailed(Drawable d) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom loadedFrom) {
        this.dialog.gradeText.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }
}
