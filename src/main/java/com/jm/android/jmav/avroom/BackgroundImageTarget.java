/*
 * Picasso target that sets a loaded bitmap as the background of the host panel's gradeText; failed
 * loads and the prepare step are ignored, so the current background stays in place.
 */
package com.jm.android.jmav.avroom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

class BackgroundImageTarget implements Target {
    final RoomTopPanel host;

    BackgroundImageTarget(RoomTopPanel panel) {
        host = panel;
    }

    /**
     * Picasso holds targets only by weak reference, so the caller must keep this object reachable
     * until the load finishes.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom source) {
        host.gradeText.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
