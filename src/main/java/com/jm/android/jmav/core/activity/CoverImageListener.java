/*
 * Picasso load callback that makes the target image view visible only after its image has loaded.
 * An error leaves the view's visibility as it was.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.widget.ImageView;

class CoverImageListener implements com.squareup.picasso.Callback {
    final JavActivity activity;
    final ImageView imageView;

    CoverImageListener(JavActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {

    }
}
