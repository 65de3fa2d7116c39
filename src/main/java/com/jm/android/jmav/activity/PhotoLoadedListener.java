/*
 * When a UrlImageView finishes downloading, tells the PhotoView this listener was built for to
 * update. The bitmap argument is not read, and the activity reference is only stored.
 */
package com.jm.android.jmav.activity;

import android.graphics.Bitmap;

import com.jm.android.selrelor.views.PhotoView;
import com.jm.android.selrelor.widget.UrlImageView;

class PhotoLoadedListener implements UrlImageView.DownloadFinishedListener {
    final PictureBrowseActivity activity;
    final PhotoView photoView;

    PhotoLoadedListener(PictureBrowseActivity pictureBrowseActivity, PhotoView photoView) {
        this.activity = pictureBrowseActivity;
        this.photoView = photoView;
    }

    @Override
    public void onFinished(Bitmap bitmap) {
        this.photoView.update();
    }
}
