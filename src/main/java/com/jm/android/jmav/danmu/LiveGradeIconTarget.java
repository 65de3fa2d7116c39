/*
 * Picasso target that sets a downloaded live grade icon as the background of the badge layout,
 * using the binder's application context for resources. Failure and pre-load do nothing, so the
 * layout keeps its previous background.
 */
package com.jm.android.jmav.danmu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class LiveGradeIconTarget implements Target {
    final DanmuMessageBinder adapter;
    final RelativeLayout layout;

    LiveGradeIconTarget(DanmuMessageBinder adapter, RelativeLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        layout.setBackgroundDrawable(new BitmapDrawable(adapter.context.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
