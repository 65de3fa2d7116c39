/*
 * Image-load callback for the photo grid that applies a finished bitmap only if its target view
 * was not reused for another item while loading.
 */
package com.jm.android.selrelor.social.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.social.util.media.ImageLoader;

class GridImageCallback implements ImageLoader.ImageLoadCallback {

    final PhotoGridAdapter adapter;

    GridImageCallback(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView view, Bitmap bitmap, Object... obj) {
        if (view != null && bitmap != null) {
            // The first extra argument must be the loaded path; it is compared with the tag set in
            // PhotoGridAdapter.getView.
            String path = (String) obj[0];
            // Only show the bitmap if the view still displays this path
            if (path != null && path.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
